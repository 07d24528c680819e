/*
 * Draws the robot through GeckoLib's entity renderer. It enlarges the model 1.5 times and gives it
 * two half turns before the base renderer's own scale and pose steps.
 */
package com.robot.robotmod;

import com.geckolib.renderer.GeoEntityRenderer;
import com.geckolib.renderer.base.RenderPassInfo;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

import org.joml.Matrix4f;

public class RobotRenderer extends GeoEntityRenderer<RobotEntity, LivingEntityRenderState> {

    private static final float MODEL_SCALE = 1.5F; // enlarge the model

    public RobotRenderer(EntityRendererProvider.Context context) {
        super(context, RobotMod.ROBOT);
    }

    @Override
    public void scaleModelForRender(
        RenderPassInfo<LivingEntityRenderState> renderPassInfo,
        float widthScale,
        float heightScale
    ) {
        // Scaling is pushed before super, so the base renderer's width and height scaling multiply
        // with it. For example, a base height scale of 1.0 gives a final 1.5.
        renderPassInfo.poseStack().scale(MODEL_SCALE, MODEL_SCALE, MODEL_SCALE);
        super.scaleModelForRender(renderPassInfo, widthScale, heightScale);
    }

    @Override
    public void adjustRenderPose(RenderPassInfo<LivingEntityRenderState> renderPassInfo) {
        // A half turn about X, diag(1,-1,-1), followed by a half turn about Y, diag(-1,1,-1),
        // multiplies to diag(-1,-1,1). Together they act as one half turn about Z.
        PoseStack poseStack = renderPassInfo.poseStack();
        
        // Rotate the model 180 degrees around the X axis
        poseStack.mulPose(new Matrix4f().rotation(Axis.XP.rotation((float) Math.PI)));

        // Rotate the model 180 degrees around the Y axis
        poseStack.mulPose(new Matrix4f().rotation(Axis.YP.rotation((float) Math.PI)));
        
        // The base pose changes are applied after the two rotations, so they act in the already
        // turned frame.
        super.adjustRenderPose(renderPassInfo);
    }
}
