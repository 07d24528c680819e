// Stand-in for GeckoLib's RenderPassInfo.
package com.geckolib.renderer.base;

import com.mojang.blaze3d.vertex.PoseStack;

public record RenderPassInfo<R>(PoseStack poseStack) {}
