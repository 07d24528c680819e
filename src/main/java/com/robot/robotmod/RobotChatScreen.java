/*
 * Client screen with a text box and a Send button for talking to one robot. Sent text first goes
 * through a fixed chain of keyword checks: follow, stop, attack, nearest mob and dimension. The
 * first match sends a packet or answers locally, clears the box and closes the screen. Any other
 * text goes to a chat-completions HTTP endpoint built from RobotModClient's base URL, model and
 * key. The request is sent asynchronously, and the reply is handled on the client thread, where
 * [FOLLOW] or [STOP] in it becomes a FollowPacket before the text appears in chat.
 */
package com.robot.robotmod;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class RobotChatScreen extends Screen {
    private final RobotEntity robot;
    private EditBox messageBox;
    private Button sendButton;

    /**
     * A single static client is shared by every screen instance and every request.
     */
    private static final HttpClient HTTP_CLIENT = HttpClient.newHttpClient();

    public RobotChatScreen(RobotEntity robot) {
        super(Component.literal("Talk to Robot"));
        this.robot = robot;
    }

    @Override
    protected void init() {
        super.init();

        // Widgets are placed from the screen centre: a box 300 wide starting 150 left of centre
        // and 20 above it, with the button 10 below centre.
        this.messageBox = new EditBox(
                this.font,
                this.width / 2 - 150, this.height / 2 - 20,
                300, 20,
                Component.literal("Type your message...")
        );
        this.addRenderableWidget(this.messageBox);

        this.sendButton = Button.builder(Component.literal("Send"), button -> {
            // Text that is empty after trimming is dropped with no reply.
            String message = this.messageBox.getValue().trim();
            if (!message.isEmpty()) {
                sendMessageToRobot(message);
            }
        }).bounds(
                this.width / 2 - 150, this.height / 2 + 10,
                300, 20
        ).build();
        this.addRenderableWidget(this.sendButton);
    }

    private void sendMessageToRobot(String message) {

        // Quick local command: follow
        if (message.equalsIgnoreCase("follow") || message.equalsIgnoreCase("follow me")) {
            // Only the exact phrases count here, without regard to case; "follow the cow" falls
            // through to the later checks.
            ClientPlayNetworking.send(new FollowPacket(robot.getId(), true));
            this.minecraft.player.sendSystemMessage(
                    Component.literal("§b[Robot] Following you."));
            this.messageBox.setValue("");
            this.minecraft.gui.setScreen(null);
            return;
        }

        // Quick local command: stop
        if (message.equalsIgnoreCase("stop") || message.equalsIgnoreCase("stop following")) {
            ClientPlayNetworking.send(new FollowPacket(robot.getId(), false));
            this.minecraft.player.sendSystemMessage(
                    Component.literal("§b[Robot] Stopped."));
            this.messageBox.setValue("");
            this.minecraft.gui.setScreen(null);
            return;
        }

        // Quick local command: attack mob
        String lower = message.toLowerCase();
        // The regex matches "kill" or "attack" as whole words anywhere, so "attack that zombie"
        // matches and "skills" does not. This check runs before the nearest-mob one, so "attack
        // the nearest mob" orders an attack rather than a report.
        if (lower.contains("kill mob") || lower.contains("attack mob")
                || lower.matches(".*\\b(kill|attack)\\b.*")) {
            // Only the robot id is sent, because the server picks the target itself; any mob named
            // in the text has no effect.
            ClientPlayNetworking.send(new AttackPacket(robot.getId()));
            this.minecraft.player.sendSystemMessage(
                    Component.literal("§b[Robot] §fAttacking the nearest mob."));
            this.messageBox.setValue("");
            this.minecraft.gui.setScreen(null);
            return;
        }

        // Quick local command: nearest mob
        if (lower.contains("nearest mob")
                || lower.contains("closest mob")
                || lower.contains("nearest entity")
                || lower.contains("closest entity")
                || lower.contains("what mob")
                || lower.contains("what is near")) {
            // The answer comes from the client's own copy of the level, with no packet sent to the
            // server.
            replyWithNearestMob();
            this.messageBox.setValue("");
            this.minecraft.gui.setScreen(null);
            return;
        }

        // Quick local command: dimension
        if (lower.contains("what dimension")
                || lower.contains("which dimension")
                || lower.contains("where am i")
                || lower.contains("what world")) {
            replyWithDimension();
            this.messageBox.setValue("");
            this.minecraft.gui.setScreen(null);
            return;
        }

        // The key is checked only after the local commands, so those work without one. When the
        // key is missing, the screen stays open and the typed text is kept.
        if (RobotModClient.apiKey == null || RobotModClient.apiKey.isEmpty()) {
            this.minecraft.player.sendSystemMessage(
                    Component.literal("§c[Robot] No API key set. Use /robot key <yourkey>"));
            return;
        }

        // The screen closes before the request goes out, and the answer arrives later as a chat
        // message.
        this.messageBox.setValue("");
        this.minecraft.gui.setScreen(null);

        // handleApiResponse scans the reply for these same bracketed tokens, so the prompt and
        // that method must change together.
        String systemPrompt = "You are a friendly Minecraft robot companion. " +
                "Keep responses short. If the player tells you to follow, " +
                "include the exact token [FOLLOW]. If the player tells you " +
                "to stop, include [STOP].";

        JsonObject requestBody = new JsonObject();
        requestBody.addProperty("model", RobotModClient.model);
        requestBody.addProperty("max_tokens", 150);

        // Each request holds only the system prompt and this one message, so earlier exchanges are
        // never sent.
        JsonArray messages = new JsonArray();

        JsonObject systemMsg = new JsonObject();
        systemMsg.addProperty("role", "system");
        systemMsg.addProperty("content", systemPrompt);
        messages.add(systemMsg);

        JsonObject userMsg = new JsonObject();
        userMsg.addProperty("role", "user");
        userMsg.addProperty("content", message);
        messages.add(userMsg);

        requestBody.add("messages", messages);

        // "/chat/completions" is appended to baseUrl, and the key goes in a Bearer Authorization
        // header.
        HttpRequest request = HttpRequest.newBuilder()
                .uri(URI.create(RobotModClient.baseUrl + "/chat/completions"))
                .header("Content-Type", "application/json")
                .header("Authorization", "Bearer " + RobotModClient.apiKey)
                .POST(HttpRequest.BodyPublishers.ofString(
                        requestBody.toString(), StandardCharsets.UTF_8))
                .build();

        CompletableFuture<HttpResponse<String>> future =
                HTTP_CLIENT.sendAsync(request, HttpResponse.BodyHandlers.ofString());

        // Both callbacks move back onto the client thread with minecraft.execute before touching
        // the player or sending packets. A non-200 status arrives here as a normal response, not
        // as an exception.
        future.thenAccept(response -> {
            this.minecraft.execute(() -> handleApiResponse(response));
        }).exceptionally(ex -> {
            // Only failures to get any response, such as a refused connection, reach this branch.
            // Returning null completes the chained future normally.
            this.minecraft.execute(() ->
                    this.minecraft.player.sendSystemMessage(
                            Component.literal("§c[Robot] Connection error: "
                                    + ex.getMessage())));
            return null;
        });
    }

    private void replyWithNearestMob() {
        Player player = this.minecraft.player;
        if (player == null || this.minecraft.level == null) return;

        // The box grows 20 blocks each way around the player. Only the player and robots are
        // excluded, so other players can be reported as "the nearest mob".
        net.minecraft.world.phys.AABB searchBox =
                player.getBoundingBox().inflate(20.0);

        net.minecraft.world.entity.LivingEntity nearest =
                this.minecraft.level.getEntitiesOfClass(
                                net.minecraft.world.entity.LivingEntity.class,
                                searchBox,
                                e -> e != player && !(e instanceof RobotEntity)
                        )
                        .stream()
                        .min(java.util.Comparator.comparingDouble(
                                e -> e.distanceToSqr(player)))
                        .orElse(null);

        if (nearest == null) {
            player.sendSystemMessage(
                    Component.literal("§b[Robot] §fI don't see any mobs nearby."));
        } else {
            String mobName = nearest.getName().getString();
            // The distance is the square root of the squared value, shown to one decimal; for
            // example, a squared distance of 30.25 prints as 5.5.
            double dist = Math.sqrt(nearest.distanceToSqr(player));
            player.sendSystemMessage(
                    Component.literal("§b[Robot] §fThe nearest mob is a §e"
                            + mobName + " §fat §e"
                            + String.format("%.1f", dist) + " blocks§f."));
        }
    }

    private void replyWithDimension() {
        Player player = this.minecraft.player;
        if (player == null) return;

        net.minecraft.resources.ResourceKey<net.minecraft.world.level.Level>
                dim = player.level().dimension();

        String dimName;
        // The three vanilla dimensions get fixed names, and any other key falls to the else
        // branch.
        if (dim == net.minecraft.world.level.Level.OVERWORLD) {
            dimName = "the Overworld";
        } else if (dim == net.minecraft.world.level.Level.NETHER) {
            dimName = "the Nether";
        } else if (dim == net.minecraft.world.level.Level.END) {
            dimName = "the End";
        } else {
            // Custom dimension from a modpack or datapack
            dimName = dim.identifier().getPath()
                    .replace('_', ' ');
            // Only the key's path is used, with underscores turned into spaces, so a path
            // "deep_caves" becomes "the deep caves". The namespace is dropped.
            dimName = "the " + dimName;
        }

        player.sendSystemMessage(
                Component.literal("§b[Robot] §fYou are in §e"
                        + dimName + "§f."));
    }

    private void handleApiResponse(HttpResponse<String> response) {
        // Any status other than 200 is shown raw, followed by the whole response body.
        if (response.statusCode() != 200) {
            this.minecraft.player.sendSystemMessage(
                    Component.literal("§c[Robot] HTTP "
                            + response.statusCode()
                            + ": " + response.body()));
            return;
        }
        try {
            JsonObject json = JsonParser.parseString(response.body())
                    .getAsJsonObject();
            // This reads choices[0].message.content. A missing field or a different shape throws,
            // and the catch below turns that into a generic failure message.
            String reply = json.getAsJsonArray("choices")
                    .get(0).getAsJsonObject()
                    .getAsJsonObject("message")
                    .get("content").getAsString();

            // Only one token acts per reply: if both appear, [FOLLOW] wins and [STOP] stays in the
            // shown text. replace removes every copy of the matched token.
            if (reply.contains("[FOLLOW]")) {
                ClientPlayNetworking.send(
                        new FollowPacket(robot.getId(), true));
                reply = reply.replace("[FOLLOW]", "").trim();
            } else if (reply.contains("[STOP]")) {
                ClientPlayNetworking.send(
                        new FollowPacket(robot.getId(), false));
                reply = reply.replace("[STOP]", "").trim();
            }

            this.minecraft.player.sendSystemMessage(
                    Component.literal("§b[Robot] §f" + reply));

        } catch (Exception e) {
            this.minecraft.player.sendSystemMessage(
                    Component.literal("§c[Robot] Failed to parse response"));
        }
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics,
                                   int mouseX, int mouseY, float delta) {
        super.extractRenderState(graphics, mouseX, mouseY, delta);
        // The title is drawn 60 above centre, over the text box, with a shadow.
        graphics.text(this.font, this.title,
                this.width / 2, this.height / 2 - 60,
                0xFFFFFF, true);
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps a single-player world running while the screen is open.
        return false;
    }
}
