// Stand-in for Blaze3D's CursorType.
package com.mojang.blaze3d.platform.cursor;

public record CursorType(String name) {}
