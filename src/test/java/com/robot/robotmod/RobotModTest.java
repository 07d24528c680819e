/*
 * Drives each job of the robot mod end to end through Host. Every test builds a new game, types
 * lines as a user would, advances ticks and then checks the chat log, entity state, drawn frames
 * or saved settings. In those lines, plain text goes through the robot's chat screen and a leading
 * slash runs a client command. Host starts the player at (0, 64, 0), the robot at (15, 64, 0), a
 * zombie at (20, 64, 4) and a cow at (6, 64, -2), and the distance checks below are worked from
 * those spots. All tests share the game directory DIR, so a settings file written by the /robot
 * commands stays there for later starts.
 */
package com.robot.robotmod;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;
import com.sun.net.httpserver.HttpServer;
import host.*;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.networking.v1.*;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.*;
import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

/** Each job through the stand-in host, started as the README's start does. */
class RobotModTest {
    /**
     * This is the game directory for every Host here and in SettingsStartTest; /robot commands
     * save to config/robotmod.properties under it.
     */
    static final File DIR = new File("target/test-run");

    /**
     * Each call loads the mod's entrypoints again and spawns a fresh player, robot, zombie and
     * cow, so each test gets its own world.
     */
    static Host start() throws Exception {
        return new Host(DIR, Level.OVERWORLD);
    }

    // Jobs 1, 2, 3 and 14: load, spawn egg, chat screen, drawing.
    @Test
    void loadingRegistersTheRobotItsEggAndItsPayloads() throws Exception {
        Host host = start();
        assertSame(RobotMod.ROBOT, BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.fromNamespaceAndPath("robotmod", "robot")));
        assertSame(RobotMod.ROBOT_SPAWN_EGG, BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath("robotmod", "robot_spawn_egg")));
        for (CustomPacketPayload.Type<?> type : List.of(FollowPacket.TYPE, AttackPacket.TYPE)) {
            assertNotNull(PayloadTypeRegistry.serverboundPlay().codecs.get(type));
            assertNotNull(ServerPlayNetworking.RECEIVERS.get(type));
        }
    }

    @Test
    void theSpawnEggMakesARobotAndNoRobotExistsWithoutAttributes() throws Exception {
        Host host = start();
        // The robot's attributes give 2 health, 0.25 speed and 3 attack damage; the attack test
        // subtracts that 3 once per punch.
        assertEquals(2.0f, host.robot.getHealth());
        assertEquals(0.25, host.robot.getAttributeValue(Attributes.MOVEMENT_SPEED));
        assertEquals(3.0, host.robot.getAttributeValue(Attributes.ATTACK_DAMAGE));
        assertFalse(host.robot.isFollowing());
        // A type built from the robot's factory but given no attributes cannot make a robot:
        // create throws.
        EntityType<RobotEntity> unregistered =
            EntityType.Builder.of(RobotEntity::new, MobCategory.CREATURE).build(RobotMod.ROBOT_KEY);
        assertThrows(IllegalStateException.class, () -> unregistered.create(host.level));
    }

    @Test
    void rightClickOpensTheChatScreenAndBlankMessagesSendNothing() throws Exception {
        Host host = start();
        // The first blank line right-clicks the robot to open the screen and sends an empty box.
        // The second finds the screen already open and sends three spaces. The screen stays open
        // and nothing is posted.
        host.input("");
        host.input("   ");
        host.tick(5);
        RobotChatScreen screen = assertInstanceOf(RobotChatScreen.class, host.minecraft.gui.screen);
        // This is not a pause screen, so Host.tick keeps running the world while the chat screen
        // is up.
        assertFalse(screen.isPauseScreen());
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        screen.extractRenderState(graphics, 0, 0, 0);
        // The edit box keeps the last blank text it was given, followed by the button label and
        // then the title.
        assertEquals(List.of("   ", "Send", "Talk to Robot"), graphics.lines);
        assertEquals(List.of(), host.minecraft.gui.chat);
    }

    @Test
    void theRobotIsDrawnTurnedScaledAndAnimatedByMovement() throws Exception {
        Host host = start();
        PoseStack pose = new PoseStack();
        // The robot has not moved since spawning, so its controller picks the idle loop.
        assertEquals("model robot.geo.json, movement: idle", host.renderer.render(host.robot, pose));
        // Both half-turns make a half-turn about Z; the 1.5 scale applies on every axis.
        assertTrue(pose.last().equals(new Matrix4f().scaling(-1.5f, -1.5f, 1.5f), 1e-5f));
        // Five ticks of following move the robot, so its x differs from its previous x and the
        // walk loop is chosen.
        host.input("follow me");
        host.tick(5);
        assertEquals("model robot.geo.json, movement: walk", host.renderer.render(host.robot, new PoseStack()));
    }

    // Jobs 4, 5, 6 and 13: follow, stop, attack, save and load.
    @Test
    void followMeWalksTheRobotToWithinThreeBlocksOfItsOwner() throws Exception {
        Host host = start();
        host.input("follow me");
        assertNull(host.minecraft.gui.screen);
        // Starting from x 15, the robot walks toward the player at x 0 and settles between 2.5 and
        // 3 blocks away, not on top of them.
        host.tick(100);
        assertEquals(List.of("[Robot] Following you."), host.minecraft.gui.chat);
        assertTrue(host.robot.isFollowing());
        assertEquals(host.player.getUUID(), host.robot.getOwnerUUID());
        double distance = Math.sqrt(host.robot.distanceToSqr(host.player));
        assertTrue(distance > 2.5 && distance <= 3, "distance " + distance);
    }

    @Test
    void followStartsBeyondTenBlocksAndNotForASpectatingOrDeadOwner() throws Exception {
        Host host = start();
        // At 9 blocks the robot is already close enough, so a plain "follow" turns following on
        // without moving it; the later steps move it with no new command.
        host.robot.snapTo(9, 64, 0);
        host.input("follow");
        host.tick(20);
        assertEquals(9, host.robot.getX());
        // Placed 15 blocks out, past the 10-block start distance, the robot still stays put while
        // its owner is a spectator.
        host.player.spectator = true;
        host.robot.snapTo(15, 64, 0);
        host.tick(20);
        assertEquals(15, host.robot.getX());
        host.player.spectator = false;
        host.tick(10);
        double x = host.robot.getX();
        assertTrue(x < 15);
        // Twenty damage uses up the player's 20 health, and the robot does not move toward a dead
        // owner.
        host.player.hurt(20);
        host.tick(10);
        assertEquals(x, host.robot.getX());
    }

    @Test
    void stopClearsTheOwnerAndHaltsTheRobot() throws Exception {
        Host host = start();
        host.input("follow me");
        host.tick(10);
        double x = host.robot.getX();
        // Stop leaves the robot where it stood, so twenty more ticks leave x unchanged.
        host.input("stop following");
        host.tick(20);
        assertEquals(List.of("[Robot] Following you.", "[Robot] Stopped."), host.minecraft.gui.chat);
        assertFalse(host.robot.isFollowing());
        assertNull(host.robot.getOwnerUUID());
        assertEquals(x, host.robot.getX());
        UUID stranger = UUID.randomUUID();
        // This loads a robot owned by another UUID. This player's follow and stop are both handled
        // within the next tick and leave that owner in place.
        host.robot.load(new ValueInput(Map.of("Owner", stranger.toString())));
        host.input("follow me");
        host.input("stop");
        host.tick(1);
        assertEquals(stranger, host.robot.getOwnerUUID());
    }

    @Test
    void attackPunchesTheNearestMobOnceASecondWithinTwoBlocksUntilItDies() throws Exception {
        Host host = start();
        host.input("attack");
        // Ticks until the first punch lands, at most 100. The robot must first walk from (15, 64,
        // 0) to within 2 blocks of the zombie at (20, 64, 4).
        for (int i = 0; i < 100 && host.zombie.getHealth() == 20; i++) host.tick(1);
        assertEquals(List.of("[Robot] Attacking the nearest mob."), host.minecraft.gui.chat);
        // One punch of 3 damage leaves 20 - 3 = 17, and the punch also sets the zombie burning.
        assertEquals(17.0f, host.zombie.getHealth());
        assertTrue(host.zombie.getRemainingFireTicks() >= 99);
        assertTrue(host.robot.distanceToSqr(host.zombie) <= 4.0);
        // Punches are 20 ticks apart: after 19 more ticks health is still 17, and on the 20th it
        // drops to 14.
        host.tick(19);
        assertEquals(17.0f, host.zombie.getHealth());
        host.tick(1);
        assertEquals(14.0f, host.zombie.getHealth());
        // From 14, a punch every 20 ticks gives 11, 8, 5, 2 and then death within 100 ticks, so
        // 120 ticks suffice even without fire. The dead target is then dropped.
        host.tick(120);
        assertFalse(host.zombie.isAlive());
        assertNull(host.robot.getTarget());
    }

    @Test
    void attackSkipsPlayersAndTheRobotAndFindsNothingBeyond32Blocks() throws Exception {
        Host host = start();
        // The zombie at x 60 is 45 blocks from the robot and the cow is 33.5 blocks away, both
        // past 32. The player, 15 blocks off, is skipped, so nothing is targeted.
        host.zombie.snapTo(60, 64, 0);
        host.cow.snapTo(15, 64, 33.5);
        host.input("attack");
        host.tick(5);
        assertNull(host.robot.getTarget());
    }

    @Test
    void aSavedRobotLoadsItsOwnerAndIgnoresAMalformedOne() throws Exception {
        Host host = start();
        host.input("follow me");
        host.tick(1);
        ValueOutput saved = new ValueOutput();
        host.robot.saveWithoutId(saved);
        RobotEntity loaded = RobotMod.ROBOT.create(host.level);
        loaded.load(new ValueInput(saved.values));
        assertEquals(host.player.getUUID(), loaded.getOwnerUUID());
        assertTrue(loaded.isFollowing());

        RobotEntity malformed = RobotMod.ROBOT.create(host.level);
        // An owner value that is not a UUID is dropped while Following stays true. A tick with
        // following set but no owner must not throw.
        malformed.load(new ValueInput(Map.of("Owner", "not-a-uuid", "Following", true)));
        assertNull(malformed.getOwnerUUID());
        assertTrue(malformed.isFollowing());
        malformed.tick();
    }

    // Jobs 7, 8, 9, 10 and 12: nearest mob, dimension, free chat, /robot commands.
    @Test
    void nearestMobSearchesTwentyBlocksAroundAndLeavesOutPlayersAndRobots() throws Exception {
        Host host = start();
        // Distances are measured from the player. The cow at (6, 64, -2) is sqrt(40), about 6.3
        // blocks away, and the robot 15 blocks off is left out.
        host.input("what is the nearest mob?");
        assertNull(host.minecraft.gui.screen);
        // With the cow moved to z 21, the zombie at (20, 64, 4) is found at sqrt(416), about 20.4
        // blocks. Once the zombie also sits 21 blocks out along one axis, no mob is found.
        host.cow.snapTo(0, 64, 21);
        host.input("closest mob");
        host.zombie.snapTo(21, 64, 0);
        host.input("what is near me");
        assertEquals(List.of("[Robot] The nearest mob is a Cow at 6.3 blocks.",
            "[Robot] The nearest mob is a Zombie at 20.4 blocks.",
            "[Robot] I don't see any mobs nearby."), host.minecraft.gui.chat);
    }

    @Test
    void theDimensionIsNamed() throws Exception {
        // A dimension other than the three vanilla ones is named from its path, so deep_dark
        // becomes "the deep dark".
        Map<ResourceKey<Level>, String> names = Map.of(Level.OVERWORLD, "the Overworld", Level.NETHER, "the Nether",
            Level.END, "the End", ResourceKey.create(null, Identifier.fromNamespaceAndPath("robotmod", "deep_dark")), "the deep dark");
        for (Map.Entry<ResourceKey<Level>, String> name : names.entrySet()) {
            Host host = new Host(DIR, name.getKey());
            host.input("where am i");
            assertEquals(List.of("[Robot] You are in " + name.getValue() + "."), host.minecraft.gui.chat);
        }
    }

    @Test
    void freeChatAsksTheChatServerAndActsOnItsReply() throws Exception {
        Host host = start();
        // With no key, the reply is the hint and the screen stays open.
        RobotModClient.apiKey = null;
        assertEquals("[Robot] No API key set. Use /robot key <yourkey>", reply(host, "hello there"));
        assertNotNull(host.minecraft.gui.screen);

        HttpServer server = ChatServer.start(0, "sk-test");
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        host.input("/robot url " + url + "/v1");
        host.input("/robot key sk-test");
        assertEquals("[Robot] any skills?", reply(host, "any skills?"));
        assertNull(host.minecraft.gui.screen);
        // The server tags "come" with [FOLLOW] and "wait" with [STOP]. The chat shows each reply
        // without its tag, and the robot acts on it.
        assertEquals("[Robot] please come along", reply(host, "please come along"));
        assertTrue(host.robot.isFollowing());
        assertEquals("[Robot] wait here", reply(host, "wait here"));
        assertFalse(host.robot.isFollowing());

        // A rejected key shows the status code and the server's error body as they came.
        host.input("/robot key sk-wrong");
        assertEquals("[Robot] HTTP 401: {\"error\":{\"message\":\"Invalid API key\"}}", reply(host, "hi"));
        // Without /v1, the request lands on the server's root handler, which answers 200 with
        // plain text, so parsing fails.
        host.input("/robot url " + url);
        host.input("/robot key sk-test");
        assertEquals("[Robot] Failed to parse response", reply(host, "hi"));
        server.stop(0);
        assertTrue(reply(host, "hi").startsWith("[Robot] Connection error: "));
    }

    /** Sends a message from the chat screen and ticks until something new shows in the chat. */
    private static String reply(Host host, String message) throws InterruptedException {
        List<String> chat = host.minecraft.gui.chat;
        int before = chat.size();
        host.input(message);
        // Waits up to 500 ticks with 10 ms sleeps, about five seconds, because the server's answer
        // takes real time. If nothing new arrives, the last existing line is returned.
        for (int i = 0; i < 500 && chat.size() == before; i++) {
            host.tick(1);
            Thread.sleep(10);
        }
        return chat.get(chat.size() - 1);
    }

    @Test
    void robotCommandsSaveTheSettingsAndRefuseABlankKey() throws Exception {
        Host host = start();
        Path config = DIR.toPath().resolve("config/robotmod.properties");
        Files.deleteIfExists(config);
        host.input("/robot key   ");
        assertFalse(Files.exists(config));
        // The key argument takes the rest of the line, so "sk 1" is saved whole.
        host.input("/robot key sk 1");
        host.input("/robot url http://127.0.0.1:9/v1");
        host.input("/robot model tiny");
        // An unknown subcommand fails in the dispatcher, and Host shows its message as an error.
        host.input("/robot colour red");
        assertEquals(List.of("API key cannot be empty.", "Robot API key saved!", "Robot API URL set to: http://127.0.0.1:9/v1",
            "Robot model set to: tiny", "Unknown or incomplete command: robot colour red"), host.minecraft.gui.chat);
        Properties saved = new Properties();
        try (Reader in = Files.newBufferedReader(config)) {
            saved.load(in);
        }
        // Properties is a Map, so equality also proves the file holds no other entries.
        assertEquals(Map.of("api_key", "sk 1", "base_url", "http://127.0.0.1:9/v1", "model", "tiny"), saved);
    }

    @Test
    void robotNearestNamesTheClosestMobOrNoneAndNeedsAWorld() throws Exception {
        Host host = start();
        FabricClientCommandSource source = new FabricClientCommandSource();
        assertEquals(1, host.dispatcher.execute("robot nearest", source));
        host.cow.snapTo(0, 64, 30);
        host.zombie.snapTo(30, 64, 0);
        // With both mobs 30 blocks out, the command returns 0 and says so.
        assertEquals(0, host.dispatcher.execute("robot nearest", source));
        // With no world it also returns 0 but sends nothing: three runs leave only two chat lines.
        host.minecraft.level = null;
        assertEquals(0, host.dispatcher.execute("robot nearest", source));
        assertEquals(List.of("[Robot] Nearest mob: Cow (6.3 blocks)", "[Robot] No mobs found nearby."), host.minecraft.gui.chat);
    }
}
