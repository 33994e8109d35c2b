package com.camera.effects;

import static com.camera.effects.camera.CameraEffects.*;
import static org.junit.jupiter.api.Assertions.*;

import com.camera.effects.camera.CameraHandler;
import java.util.function.Consumer;
import java.util.function.ObjIntConsumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ViewportEvent.ComputeCameraAngles;
import net.minecraftforge.common.MinecraftForge;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CameraEffectsTest {

    private static final Minecraft MC = Minecraft.m_91087_();

    /** Roll and pitch of each frame of a run. */
    private record Run(float[] roll, float[] pitch) {
    }

    /**
     * Tests change the shared client's frame delta and pause flag; reset both to one tick a frame,
     * unpaused.
     */
    @BeforeEach
    void resetGame() {
        MC.frameDelta = 1;
        MC.paused = false;
    }

    /** Posts one event a frame, starting at the given pitch and roll, for a grounded player that input moves. */
    private static Run play(int frames, ObjIntConsumer<LocalPlayer> input, float start,
                            Consumer<ComputeCameraAngles> post) {
        LocalPlayer player = new LocalPlayer();
        player.onGround = true;
        MC.f_91074_ = player;
        Run run = new Run(new float[frames], new float[frames]);
        for (int i = 0; i < frames; i++) {
            input.accept(player, i);
            ComputeCameraAngles event = new ComputeCameraAngles(0, start, start);
            post.accept(event);
            run.roll[i] = event.getRoll();
            run.pitch[i] = event.getPitch();
        }
        return run;
    }

    private static Run play(int frames, ObjIntConsumer<LocalPlayer> input) {
        // A new handler per run keeps its state from leaking between runs that the tests compare.
        return play(frames, input, 0, new CameraHandler()::onCameraSetup);
    }

    private static float last(float[] values) {
        return values[values.length - 1];
    }

    @Test
    void theLoadedModAddsItsEffectsOntoTheEventsOwnAngles() {
        new CameraEffectsMod();
        ObjIntConsumer<LocalPlayer> walkAndTurn = (p, i) -> {
            p.yaw = 5 * i;
            p.f_108618_.f_108567_ = 1;
        };
        Run onBus = play(30, walkAndTurn, 10, MinecraftForge.EVENT_BUS::post);
        Run alone = play(30, walkAndTurn);

        // These must be nonzero, or the sums below would hold even if no effect were applied.
        assertNotEquals(0, last(alone.roll));
        assertNotEquals(0, last(alone.pitch));
        assertEquals(10 + last(alone.roll), last(onBus.roll));
        assertEquals(10 + last(alone.pitch), last(onBus.pitch));
    }

    @Test
    void turnLeanRollsOppositeToTheTurnWithinMaxTilt() {
        // 10 degrees a frame asks for twice MAX_TILT; standing still, only drift adds to the roll.
        // The yaw stays within -180..180, so it jumps across the seam at frame 54.
        for (int direction : new int[] {1, -1}) {
            Run run = play(60, (p, i) -> p.yaw = direction * ((10 * i + 180) % 360 - 180));
            for (int i = 30; i < 60; i++) {
                assertEquals(-direction * MAX_TILT, run.roll[i], DRIFT_ROLL, "frame " + i);
            }
        }
    }

    @Test
    void strafeLeanRollsTowardTheStrafe() {
        // Strafing counts as moving, so the bob's roll and a little drift add to the lean.
        for (int direction : new int[] {1, -1}) {
            Run run = play(60, (p, i) -> p.f_108618_.f_108566_ = direction);
            assertEquals(direction * STRAFE_TILT_INTENSITY, last(run.roll), WALK_BOB_ROLL + DRIFT_ROLL);
        }
    }

    @Test
    void leavingTheGroundUpwardLiftsThePitchButWalkingOffALedgeDoesNot() {
        Run jump = play(20, (p, i) -> leave(p, i, 0.42));
        Run ledge = play(20, (p, i) -> leave(p, i, -0.1));

        // Breathing and drift are the same in both runs, so the difference is the lift alone.
        float lift = last(jump.pitch) - last(ledge.pitch);
        // By frame 19 the lift must be past half of JUMP_LIFT and never overshoot it.
        assertTrue(lift > JUMP_LIFT / 2 && lift <= JUMP_LIFT, "lift " + lift);
        for (float pitch : ledge.pitch) {
            assertTrue(Math.abs(pitch) <= BREATH_AMP + DRIFT_PITCH, "pitch " + pitch);
        }
    }

    private static void leave(LocalPlayer player, int frame, double verticalVelocity) {
        player.onGround = frame < 10;
        player.velocity = new Vec3(frame < 10 ? 0 : verticalVelocity);
    }

    @Test
    void landingDipsThePitchByTheFallUpToItsCapAndEasesBack() {
        Run none = land(0);
        // A 0.3 fall dips nothing, and a larger fall dips deeper.
        assertEquals(0, dip(land(0.3f), none));
        float small = dip(land(1), none);
        assertTrue(small < 0);
        assertTrue(dip(land(1.5f), none) < small);
        Run capped = land(5);
        // Falls of 5 and 50 dip alike, so the cap is reached at or below 5.
        assertEquals(dip(capped, none), dip(land(50), none));
        assertTrue(dip(capped, none) >= -MAX_LANDING_DROP * LANDING_INTENSITY);
        // Exact equality: by frame 199 the dip has eased back completely.
        assertEquals(last(none.pitch), last(capped.pitch));
    }

    /** Ten frames in the air with the given fall distance, a landing at frame 15, then the ground. */
    private static Run land(float fall) {
        return play(200, (p, i) -> {
            // Fall distance is zeroed on the landing frame itself, so the handler must carry the
            // airborne value into it.
            p.onGround = i < 5 || i >= 15;
            p.f_19789_ = p.onGround ? 0 : fall;
        });
    }

    /** The lowest pitch of a run below a run without the dip; breathing and drift are alike in both. */
    private static float dip(Run run, Run none) {
        // Starting at 0 makes a run that never drops below the base report no dip.
        float lowest = 0;
        for (int i = 0; i < run.pitch.length; i++) {
            lowest = Math.min(lowest, run.pitch[i] - none.pitch[i]);
        }
        return lowest;
    }

    @Test
    void movingOnTheGroundBobsThePitchAndRollSprintingHarder() {
        // Moving in the air has the same breathing, drift and sway, so the differences are the bob.
        Run air = play(100, (p, i) -> move(p, false, false));
        Run walk = play(100, (p, i) -> move(p, true, false));
        Run sprint = play(100, (p, i) -> move(p, true, true));

        float walkY = swing(walk.pitch, air.pitch);
        float walkRoll = swing(walk.roll, air.roll);
        // A swing is peak to peak, so it can reach twice the amplitude.
        assertTrue(walkY > 0 && walkY <= 2 * WALK_BOB_Y, "walk " + walkY);
        assertTrue(walkRoll > 0 && walkRoll <= 2 * WALK_BOB_ROLL, "walk roll " + walkRoll);
        assertTrue(swing(sprint.pitch, air.pitch) > walkY);
        assertTrue(swing(sprint.roll, air.roll) > walkRoll);
    }

    private static void move(LocalPlayer player, boolean onGround, boolean sprinting) {
        player.f_108618_.f_108567_ = 1;
        player.onGround = onGround;
        player.sprinting = sprinting;
    }

    /** Highest less lowest of the difference between two runs. */
    private static float swing(float[] values, float[] base) {
        // -Float.MAX_VALUE, not Float.MIN_VALUE, which is the smallest positive float.
        float high = -Float.MAX_VALUE, low = Float.MAX_VALUE;
        for (int i = 0; i < values.length; i++) {
            high = Math.max(high, values[i] - base[i]);
            low = Math.min(low, values[i] - base[i]);
        }
        return high - low;
    }

    @Test
    void standingStillThePitchAndRollWanderWithinTheirAmplitudes() {
        Run still = play(400, (p, i) -> { });
        for (int i = 0; i < 400; i++) {
            assertTrue(Math.abs(still.roll[i]) <= DRIFT_ROLL, "roll " + still.roll[i]);
            assertTrue(Math.abs(still.pitch[i]) <= BREATH_AMP + DRIFT_PITCH, "pitch " + still.pitch[i]);
        }
        float[] none = new float[400];
        // Swings against zeros show the angles actually move rather than sit inside the bound.
        assertTrue(swing(still.roll, none) > DRIFT_ROLL / 4);
        assertTrue(swing(still.pitch, none) > BREATH_AMP);
    }

    @Test
    void afterStoppingTheRollSwingsAndTheSwingDiesAway() {
        Run stopped = play(700, (p, i) -> p.f_108618_.f_108567_ = i < 80 ? 1 : 0);
        Run still = play(700, (p, i) -> { });

        // Drift alone stays within DRIFT_ROLL; the walk bob's roll is gone 20 frames after the stop.
        float peak = 0;
        for (int i = 100; i < 200; i++) {
            peak = Math.max(peak, Math.abs(stopped.roll[i]));
        }
        assertTrue(peak > DRIFT_ROLL, "peak " + peak);
        // By frame 699 the sway is gone and only the common drift remains.
        assertEquals(last(still.roll), last(stopped.roll), 1e-4f);
    }

    @Test
    void pausedOrWithoutAPlayerTheAnglesStayAndNothingAdvances() {
        Run run = play(11, (p, i) -> {
            MC.f_91074_ = i < 5 ? null : p;
            MC.paused = i >= 5 && i < 10;
            p.yaw = 10 * i;
        }, 3, new CameraHandler()::onCameraSetup);
        for (int i = 0; i < 10; i++) {
            assertEquals(3, run.roll[i]);
            assertEquals(3, run.pitch[i]);
        }
        // Frame 10 must equal a fresh run's first frame, so the skipped frames advanced nothing,
        // yaw included.
        Run first = play(1, (p, i) -> p.yaw = 100);
        assertEquals(3 + first.roll[0], run.roll[10]);
        assertEquals(3 + first.pitch[0], run.pitch[10]);
    }

    @Test
    void theAnglesFollowTimeNotFrameRateAndALongFrameCountsAsOneTick() {
        // Walking for 4 s and then stopping runs the smoothing, the oscillations and the sway's decay.
        ObjIntConsumer<LocalPlayer> stop = (p, i) -> p.f_108618_.f_108567_ = i < 80 ? 1 : 0;
        Run ticks = play(300, stop);
        MC.frameDelta = 1 / 3f;
        // Each tick's input is held for three frames of a third of a tick.
        Run frames = play(900, (p, i) -> stop.accept(p, i / 3));
        for (int i = 100; i < 300; i++) {
            // Frame 3i+2 ends at the same time as tick i: at i=100, frame 302 closes 303/3 = 101
            // ticks, as tick 100 does.
            assertEquals(ticks.roll[i], frames.roll[3 * i + 2], 0.02f, "roll at tick " + i);
            assertEquals(ticks.pitch[i], frames.pitch[3 * i + 2], 0.02f, "pitch at tick " + i);
        }
        // A 20-tick frame must behave exactly like a 1-tick frame, so the delta is capped at one
        // tick.
        MC.frameDelta = 20;
        Run stalled = play(300, stop);
        assertArrayEquals(ticks.roll, stalled.roll);
        assertArrayEquals(ticks.pitch, stalled.pitch);
    }
}
