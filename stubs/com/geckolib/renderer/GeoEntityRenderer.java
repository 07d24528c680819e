// Stand-in for GeckoLib's GeoEntityRenderer.
package com.geckolib.renderer;

import com.geckolib.animatable.GeoEntity;
import com.geckolib.animation.AnimationController;
import com.geckolib.renderer.base.RenderPassInfo;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.*;
import java.net.URL;
import java.util.Set;

import net.minecraft.client.renderer.entity.*;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.*;

public class GeoEntityRenderer<T extends Entity & GeoEntity, R extends LivingEntityRenderState> extends EntityRenderer<T> {
    private final String model;
    private final Set<String> animations;

    public GeoEntityRenderer(EntityRendererProvider.Context context, EntityType<? extends T> type) {
        Identifier id = type.key().identifier();
        model = find(id, "geckolib/models/entity/", ".geo.json").getPath().replaceAll(".*/", "");
        URL animationFile = find(id, "geckolib/animations/entity/", ".animation.json");
        find(id, "textures/entity/", ".png");
        try (InputStreamReader in = new InputStreamReader(animationFile.openStream())) {
            animations = JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("animations").keySet();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static URL find(Identifier id, String folder, String suffix) {
        String path = "assets/" + id.namespace() + "/" + folder + id.getPath() + suffix;
        URL url = GeoEntityRenderer.class.getClassLoader().getResource(path);
        if (url == null) throw new IllegalStateException("Unable to find " + path);
        return url;
    }

    public void adjustRenderPose(RenderPassInfo<R> renderPassInfo) {}

    public void scaleModelForRender(RenderPassInfo<R> renderPassInfo, float widthScale, float heightScale) {
        renderPassInfo.poseStack().scale(widthScale, heightScale, widthScale);
    }

    /**
     * Draws nothing, unlike GeckoLib: it returns text naming the model file and each controller's
     * chosen animation.
     */
    @Override
    public String render(T entity, PoseStack poseStack) {
        RenderPassInfo<R> renderPassInfo = new RenderPassInfo<>(poseStack);
        adjustRenderPose(renderPassInfo);
        scaleModelForRender(renderPassInfo, 1, 1);
        boolean moving = entity.getX() != entity.xo || entity.getZ() != entity.zo;
        StringBuilder frame = new StringBuilder("model " + model);
        for (AnimationController<?> controller : entity.getAnimatableInstanceCache().getControllers()) {
            frame.append(", ").append(controller.process(moving, animations));
        }
        return frame.toString();
    }
}
