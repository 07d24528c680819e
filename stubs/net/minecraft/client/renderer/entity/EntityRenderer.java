// Stand-in for Minecraft's EntityRenderer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    /**
     * Returns a String; Minecraft's render draws and returns nothing.
     */
    public abstract String render(T entity, PoseStack poseStack);
}
