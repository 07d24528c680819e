/*
 * Sets up the client side of the robot mod. It loads the API key, base URL and model from a
 * properties file under the game directory into static fields, and installs the handler that opens
 * RobotChatScreen for a robot. It registers the robot renderer and a client-only "/robot" command.
 * The key, url and model subcommands overwrite their field and then rewrite the whole file through
 * saveConfig. The nearest subcommand reports the closest living entity around the player.
 */
package com.robot.robotmod;

import com.mojang.brigadier.arguments.StringArgumentType;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.network.chat.Component;

public class RobotModClient implements ClientModInitializer {

    // API Key stored on client side
    public static String apiKey = null;
    /**
     * These defaults stay in place unless the config file supplies a non-empty value.
     */
    public static String baseUrl = "https://api.openai.com/v1";
    public static String model = "gpt-4o-mini";

    /**
     * This path is resolved while the class initializes and calls Minecraft.getInstance(), so the
     * class must load after the client instance exists.
     */
    private static final Path CONFIG_PATH = 
        Minecraft.getInstance().gameDirectory.toPath().resolve("config/robotmod.properties");

    @Override
    public void onInitializeClient() {
        // Runs before the commands are registered, so the fields already hold the saved values
        // when a command first reads or rewrites them.
        loadConfig();

        // Replaces the no-op default in RobotModClientHelper, so openScreenHandler.accept(robot)
        // switches the client to the chat screen for that robot.
        RobotModClientHelper.openScreenHandler = (robot) -> {
            Minecraft.getInstance().gui.setScreen(new RobotChatScreen(robot));
        };
        
        EntityRenderers.register(RobotMod.ROBOT, RobotRenderer::new);

        // /robot key <API_KEY> — configure the API key from the game chat
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) ->
            dispatcher.register(
                ClientCommands.literal("robot")
                    .then(ClientCommands.literal("key")
                        .then(ClientCommands.argument("apiKey", StringArgumentType.greedyString())
                            .executes(ctx -> {
                                // greedyString takes the rest of the line, spaces included. After
                                // trimming, a blank key is rejected and returns 0, which marks the
                                // command as failed.
                                String key = StringArgumentType.getString(ctx, "apiKey").trim();
                                if (key.isEmpty()) {
                                    ctx.getSource().sendError(Component.literal("API key cannot be empty."));
                                    return 0;
                                }
                                apiKey = key;
                                saveConfig();
                                ctx.getSource().sendFeedback(Component.literal("Robot API key saved!"));
                                return 1;
                            })
                        )
                    )
                    .then(ClientCommands.literal("url")
                        .then(ClientCommands.argument("url", StringArgumentType.greedyString())
                            .executes(ctx -> {
                                // The trimmed URL is stored with no blank check. If an empty
                                // base_url gets saved, loadConfig skips it on the next start and
                                // the default is used instead.
                                String url = StringArgumentType.getString(ctx, "url").trim();
                                baseUrl = url;
                                saveConfig();
                                ctx.getSource().sendFeedback(Component.literal("Robot API URL set to: " + url));
                                return 1;
                            })
                        )
                    )
                    .then(ClientCommands.literal("model")
                        .then(ClientCommands.argument("model", StringArgumentType.greedyString())
                            .executes(ctx -> {
                                String m = StringArgumentType.getString(ctx, "model").trim();
                                model = m;
                                saveConfig();
                                ctx.getSource().sendFeedback(Component.literal("Robot model set to: " + m));
                                return 1;
                            })
                        )
                    )
                    .then(ClientCommands.literal("nearest")
                        .executes(ctx -> {
                            Minecraft mc = Minecraft.getInstance();
                            // Returns 0 when no player or world is loaded, for example on the
                            // title screen.
                            if (mc.player == null || mc.level == null) return 0;
                            
                            net.minecraft.world.entity.player.Player player = mc.player;
                            // inflate grows the box by 20 in every direction, so the search area
                            // is a box, not a sphere. An entity offset by 20 on all three axes
                            // still counts, at about 34.6 blocks away.
                            net.minecraft.world.phys.AABB searchBox = player.getBoundingBox().inflate(20.0D);
                            
                            // The player and every robot are filtered out. The minimum is taken
                            // over squared distances, so the square root is computed only once,
                            // for the winner.
                            net.minecraft.world.entity.LivingEntity nearest = mc.level.getEntitiesOfClass(
                                net.minecraft.world.entity.LivingEntity.class,
                                searchBox,
                                e -> e != player && !(e instanceof RobotEntity)
                            ).stream().min(java.util.Comparator.comparingDouble(e -> e.distanceToSqr(player))).orElse(null);
                            
                            if (nearest == null) {
                                ctx.getSource().sendFeedback(Component.literal("§c[Robot] No mobs found nearby."));
                                return 0;
                            }
                            
                            String mobName = nearest.getName().getString();
                            // For example, a squared distance of 42.25 gives 6.5, which is printed
                            // as "6.5".
                            double distance = Math.sqrt(nearest.distanceToSqr(player));
                            ctx.getSource().sendFeedback(Component.literal("§b[Robot] Nearest mob: §f" + mobName + " §7(" + String.format("%.1f", distance) + " blocks)"));
                            return 1;
                        })
                    )
            )
        );
    }

    /**
     * Writes all three settings at once. An IOException is printed and swallowed, so the calling
     * command still reports success.
     */
    private void saveConfig() {
        try {
            Files.createDirectories(CONFIG_PATH.getParent());
            Properties props = new Properties();
            // The null check is needed because Properties rejects null values with a
            // NullPointerException. A missing key is left out of the file.
            if (apiKey != null) props.setProperty("api_key", apiKey);
            props.setProperty("base_url", baseUrl);
            props.setProperty("model", model);
            try (OutputStream out = Files.newOutputStream(CONFIG_PATH)) {
                props.store(out, "Robot Mod Config");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void loadConfig() {
        // With no file, the defaults stay as they are and nothing is written.
        if (!Files.exists(CONFIG_PATH)) return;
        try (InputStream in = Files.newInputStream(CONFIG_PATH)) {
            Properties props = new Properties();
            props.load(in);
            // Unlike the URL and model, the key is copied as-is, so a file without api_key sets it
            // back to null.
            apiKey = props.getProperty("api_key");
            String url = props.getProperty("base_url");
            if (url != null && !url.isEmpty()) baseUrl = url;
            String m = props.getProperty("model");
            if (m != null && !m.isEmpty()) model = m;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
