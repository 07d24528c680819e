// Stand-in for Minecraft's MinecraftServer.
package net.minecraft.server;

import net.minecraft.util.thread.BlockableEventLoop;

public class MinecraftServer extends BlockableEventLoop {}
