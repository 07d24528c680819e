// Stand-in for the game, the host's part of the example in the README: it loads the mod from
// fabric.mod.json as Fabric does, builds a small world and runs what a user types.
package host;

import com.google.gson.*;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.CommandDispatcher;
import com.robot.robotmod.RobotEntity;

import java.io.*;
import java.util.*;

import net.fabricmc.api.*;
import net.fabricmc.fabric.api.client.command.v2.*;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.*;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;

public class Host {
    static final EntityType<Player> PLAYER = vanilla("player", Player::new, 20);
    static final EntityType<PathfinderMob> ZOMBIE = vanilla("zombie", PathfinderMob::new, 20);
    static final EntityType<PathfinderMob> COW = vanilla("cow", PathfinderMob::new, 10);

    public final Minecraft minecraft;
    public final CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
    public final ServerLevel level;
    public final Player player;
    public final RobotEntity robot;
    public final PathfinderMob zombie;
    public final PathfinderMob cow;
    public final EntityRenderer<RobotEntity> renderer;
    private int chatShown;
    private final List<String> frames = new ArrayList<>();
    private String frame;

    public Host(File gameDirectory, ResourceKey<Level> dimension) throws Exception {
        // First the client: the mod's client class reads its game directory when it loads.
        minecraft = new Minecraft(gameDirectory);
        JsonObject entrypoints;
        try (Reader in = new InputStreamReader(Host.class.getResourceAsStream("/fabric.mod.json"))) {
            entrypoints = JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        for (String kind : List.of("main", "client")) {
            for (JsonElement entrypoint : entrypoints.getAsJsonArray(kind)) {
                Object mod = Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance();
                if (mod instanceof ModInitializer main) main.onInitialize();
                else ((ClientModInitializer) mod).onInitializeClient();
            }
        }
        for (ClientCommandRegistrationCallback callback : ClientCommandRegistrationCallback.EVENT.listeners) {
            // Commands are registered with a null build context, where Fabric passes a real one.
            callback.register(dispatcher, null);
        }

        List<Entity> entities = new ArrayList<>();
        // Client and server levels share one entity list, so both sides hold the same entity
        // objects, unlike the game, where the client keeps its own copies.
        level = new ServerLevel(dimension, entities);
        minecraft.level = new Level(dimension, true, entities);
        minecraft.singleplayerServer = new MinecraftServer();
        player = minecraft.player = PLAYER.spawn(minecraft.level, 0, 64, 0);
        List<Item> spawnEggs = new ArrayList<>();
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.SPAWN_EGGS).listeners
            .forEach(listener -> listener.modifyOutput(spawnEggs::add));
        robot = (RobotEntity) ((SpawnEggItem) spawnEggs.get(0)).spawn(level, 15, 64, 0);
        zombie = ZOMBIE.spawn(level, 20, 64, 4);
        cow = COW.spawn(level, 6, 64, -2);
        renderer = EntityRenderers.create(robot.getType());
    }

    private static <T extends LivingEntity> EntityType<T> vanilla(String name, EntityType.EntityFactory<T> factory, double health) {
        EntityType<T> type = EntityType.Builder.of(factory, MobCategory.CREATURE).sized(0.6f, 1.8f)
            .build(ResourceKey.create(null, Identifier.fromNamespaceAndPath("minecraft", name)));
        AttributeSupplier.DEFAULTS.put(type, Mob.createMobAttributes().add(Attributes.MAX_HEALTH, health));
        return type;
    }

    public void input(String line) {
        if (line.startsWith("/")) {
            FabricClientCommandSource source = new FabricClientCommandSource();
            try {
                dispatcher.execute(line.substring(1), source);
            } catch (IllegalArgumentException e) {
                source.sendError(Component.literal(e.getMessage()));
            }
            return;
        }
        // A typed line right-clicks the robot if no screen is open. It then fills every edit box
        // and presses every button in widget order, instead of real keystrokes.
        if (minecraft.gui.screen == null) robot.mobInteract(player, InteractionHand.MAIN_HAND);
        Screen screen = minecraft.gui.screen;
        if (screen == null) return;
        for (AbstractWidget widget : screen.renderables) {
            if (widget instanceof EditBox box) box.setValue(line);
            if (widget instanceof Button button) button.onPress();
        }
    }

    // Each tick draws the robot; the report shows every frame that differed from the one before.
    public void tick(int count) {
        for (int i = 0; i < count; i++) {
            minecraft.runAllTasks();
            Screen screen = minecraft.gui.screen;
            if (screen == null || !screen.isPauseScreen()) {
                minecraft.singleplayerServer.runAllTasks();
                for (Entity entity : List.copyOf(level.entities)) entity.tick();
            }
            draw();
        }
    }

    private void draw() {
        String drawn = renderer.render(robot, new PoseStack());
        if (!drawn.equals(frame)) frames.add(frame = drawn);
    }

    public String report() {
        StringBuilder out = new StringBuilder();
        for (; chatShown < minecraft.gui.chat.size(); chatShown++) {
            out.append("chat: ").append(minecraft.gui.chat.get(chatShown)).append('\n');
        }
        for (Entity entity : level.entities) {
            if (entity instanceof Mob mob) {
                out.append(String.format("%s at (%.1f, %.1f, %.1f), health %.1f, burning %d%n", mob.getName().getString(),
                    mob.getX(), mob.getY(), mob.getZ(), mob.getHealth(), mob.getRemainingFireTicks()));
            }
        }
        LivingEntity target = robot.getTarget();
        out.append("robot following ").append(robot.isFollowing())
            .append(", target ").append(target == null ? "none" : target.getName().getString()).append('\n');
        Screen screen = minecraft.gui.screen;
        if (screen != null) {
            GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
            screen.extractRenderState(graphics, 0, 0, 0);
            out.append("screen: ").append(String.join(" | ", graphics.lines)).append('\n');
        }
        draw();
        for (String drawn : frames.isEmpty() ? List.of(frame) : frames) out.append("frame: ").append(drawn).append('\n');
        frames.clear();
        return out.toString();
    }

    public static void main(String[] args) throws Exception {
        Host host = new Host(new File("run"), Level.OVERWORLD);
        System.out.print(host.report());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            System.out.println("> " + line);
            host.input(line);
            for (int i = 0; i < 100; i++) {
                host.tick(1);
                Thread.sleep(10);
            }
            System.out.print(host.report());
        }
    }
}
