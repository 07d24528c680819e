// Stand-in for Minecraft's PoseStack.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

public class PoseStack {
    private final Matrix4f pose = new Matrix4f();

    public void scale(float x, float y, float z) { pose.scale(x, y, z); }

    public void mulPose(Matrix4f matrix) { pose.mul(matrix); }

    /**
     * Returns the single matrix, whereas Minecraft's PoseStack is a stack whose last() gives the
     * top Pose entry.
     */
    public Matrix4f last() { return pose; }
}
