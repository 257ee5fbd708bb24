// Stand-in for Blaze3D's RenderPipeline: only a name here, since nothing is sent to a GPU.
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String name) {}
