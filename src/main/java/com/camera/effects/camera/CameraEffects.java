package com.camera.effects.camera;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;

public class CameraEffects {

    // ============================================================
    //  CONFIGURATION
    // ============================================================

    // --- Turn Lean ---
    public static final boolean TILT_ENABLED = true;
    public static final float TILT_INTENSITY = 0.4f;
    public static final float MAX_TILT = 1.0f;

    // --- Strafe Lean ---
    public static final boolean STRAFE_TILT_ENABLED = true;
    public static final float STRAFE_TILT_INTENSITY = 0.3f;
    public static final float MAX_STRAFE_TILT = 1.0f;

    // --- Jump / Landing ---
    public static final boolean JUMP_ENABLED = true;
    public static final float JUMP_LIFT = 0.8f;
    public static final boolean LANDING_ENABLED = true;
    public static final float LANDING_INTENSITY = 0.6f;
    public static final float MAX_LANDING_DROP = 2.0f;

    // --- Walking Head Bob ---
    public static final boolean WALK_BOB_ENABLED = true;
    public static final float WALK_BOB_Y = 0.08f;
    public static final float WALK_BOB_ROLL = 0.05f;
    public static final float WALK_BOB_SPEED = 3.5f;

    // --- Sprint Head Bob ---
    public static final boolean SPRINT_BOB_ENABLED = true;
    public static final float SPRINT_BOB_Y = 0.1f;
    public static final float SPRINT_BOB_ROLL = 0.08f;
    public static final float SPRINT_BOB_SPEED = 6.0f;

    // --- Breathing ---
    public static final boolean BREATH_ENABLED = true;
    public static final float BREATH_AMP = 0.08f;
    public static final float BREATH_SPEED = 0.9f;

    // --- World Drift (Organic Wandering Roll/Pitch) ---
    public static final boolean DRIFT_ENABLED = true;
    public static final float DRIFT_ROLL = 0.06f;
    public static final float DRIFT_PITCH = 0.04f;
    public static final float DRIFT_SPEED = 0.08f;

    // --- Momentum Sway (decaying oscillation after stopping) ---
    public static final boolean SWAY_ENABLED = true;
    public static final float SWAY_AMP = 0.1f;
    public static final float SWAY_SPEED = 0.4f;
    public static final float SWAY_DECAY = 0.99f;

    // ============================================================
    //  STATE
    // ============================================================

    // Movement
    private float smoothForward = 0;
    private float smoothStrafe = 0;

    // Turn tilt
    private float smoothYaw = 0;
    private float currentTurnTilt = 0;
    private float turnTiltTarget = 0;

    // Strafe tilt
    private float currentStrafeTilt = 0;

    // Jump / landing
    private float currentVerticalOffset = 0;
    private float verticalOffsetTarget = 0;

    // Walk / Sprint bob
    private float currentBobY = 0;
    private float currentBobRoll = 0;
    private float bobYTarget = 0;
    private float bobRollTarget = 0;
    private float bobBlend = 0;
    private float walkPhase = 0;

    // Breathing
    private float breathOffset = 0;
    private float breathTarget = 0;
    private float breathTime = 0;

    // World drift
    private float driftRoll = 0;
    private float driftPitch = 0;
    private float driftRollTarget = 0;
    private float driftPitchTarget = 0;
    private float driftTime = 0;
    private float driftBlend = 0;

    // Momentum sway
    private float swayOffset = 0;
    private float swayTarget = 0;
    private float swayTime = 0;
    private float swayDecayIntensity = 0;  // current intensity, decays on stop
    private boolean wasMoving = false;

    // Anchor
    private float lastYaw = 0;
    private float lastFallDistance = 0;
    private boolean wasOnGround = true;

    private static final float MAX_DT = 0.05f;

    // ============================================================
    //  UPDATE
    // ============================================================

    public void update(LocalPlayer player, float partialTicks) {
        if (player == null) return;

        // m_91297_ is the frame's length in ticks, so dt is that in seconds, capped at MAX_DT (one
        // tick) so a long frame or a stall moves every smoothed value by at most one 0.05 s step.
        float dt = Math.min(Minecraft.m_91087_().m_91297_() / 20f, MAX_DT);

        // Forward effort is the larger of the two input magnitudes, so strafing alone still counts
        // as moving for bob, drift and sway.
        float rawForward = Math.max(
                Math.abs(player.f_108618_.f_108567_),
                Math.abs(player.f_108618_.f_108566_));
        smoothForward = lerp(smoothForward, rawForward, 3.0f, dt);
        smoothStrafe = lerp(smoothStrafe, player.f_108618_.f_108566_, 3.0f, dt);

        // Yaw delta for turn tilt
        float rawYawDelta = player.m_146908_() - lastYaw;
        while (rawYawDelta > 180) rawYawDelta -= 360;
        while (rawYawDelta < -180) rawYawDelta += 360;
        smoothYaw = lerp(smoothYaw, rawYawDelta, 6.0f, dt);

        // === UPDATE SUB-SYSTEMS ===
        updateTurnTilt(dt);
        updateStrafeTilt(dt);
        updateVerticalEffects(player, dt);
        updateBob(player, dt);
        updateBreath(dt);
        updateDrift(dt);
        updateSway(player, dt);

        // Store state
        lastYaw = player.m_146908_();
        // Fall distance is captured here because it reads as zero once the player is on the
        // ground, so a landing is judged on the value from the frame before.
        lastFallDistance = player.f_19789_;
        wasOnGround = player.m_20096_();
    }

    /**
     * Breathing: subtle continuous pitch oscillation.
     */
    private void updateBreath(float dt) {
        if (!BREATH_ENABLED) {
            breathTarget = 0;
        } else {
            breathTime += dt;
            breathTarget = (float) Math.sin(breathTime * BREATH_SPEED) * BREATH_AMP;
        }
        breathOffset = lerp(breathOffset, breathTarget, 2.0f, dt);
    }

    /**
     * World Drift: organic wandering angle using layered sines.
     * Strongly damped while moving, fully present when standing still.
     */
    private void updateDrift(float dt) {
        driftTime += dt;

        // Mostly fade out while moving
        float blendTarget;
        if (!DRIFT_ENABLED) {
            blendTarget = 0;
        } else if (smoothForward > 0.1f) {
            // While moving, drift keeps 5% of its strength instead of vanishing.
            blendTarget = 0.05f;
        } else {
            blendTarget = 1.0f;
        }
        driftBlend = lerp(driftBlend, blendTarget, 2.0f, dt);

        float t = driftTime * DRIFT_SPEED;

        // Multi-frequency sine for organic wandering
        float roll = (float) (
                Math.sin(t * 1.0) * 0.6 +
                        Math.sin(t * 2.3 + 1.7) * 0.3 +
                        Math.sin(t * 0.7 + 3.1) * 0.1
        );
        // Weights are 0.5, 0.3 and 0.2, which also keeps pitch in -1..1.
        float pitch = (float) (
                Math.sin(t * 0.9 + 2.1) * 0.5 +
                        Math.sin(t * 2.1 + 0.3) * 0.3 +
                        Math.sin(t * 0.5 + 4.7) * 0.2
        );

        driftRollTarget = roll * DRIFT_ROLL * driftBlend;
        driftPitchTarget = pitch * DRIFT_PITCH * driftBlend;

        driftRoll = lerp(driftRoll, driftRollTarget, 1.5f, dt);
        driftPitch = lerp(driftPitch, driftPitchTarget, 1.5f, dt);
    }

    /**
     * Momentum Sway: after the player stops moving, a slow roll oscillation
     * starts at full strength and decays over time.
     * - During movement: no sway
     */
    private void updateSway(LocalPlayer player, float dt) {
        swayTime += dt;

        boolean moving = smoothForward > 0.1f;

        // Intensity restarts at 1.0 only on the first update after moving ends, never while
        // standing still.
        if (moving) {
            swayDecayIntensity = 0;
            wasMoving = true;
        } else if (wasMoving) {
            // Just stopped: start the sway at full strength
            swayDecayIntensity = 1.0f;
            wasMoving = false;
        }

        // Intensity is multiplied by 0.99 for every MAX_DT of time, whatever the frame rate;
        // below 0.01 it is cleared to zero.
        if (!moving && swayDecayIntensity > 0.01f) {
            swayDecayIntensity *= (float) Math.pow(SWAY_DECAY, dt / MAX_DT);
        } else if (!moving) {
            swayDecayIntensity = 0;
        }

        swayTarget = (float) Math.sin(swayTime * SWAY_SPEED) * SWAY_AMP * swayDecayIntensity;
        swayOffset = lerp(swayOffset, swayTarget, 2.0f, dt);
    }

    /**
     * Turn Tilt: camera rolls opposite to the turn direction.
     */
    private void updateTurnTilt(float dt) {
        if (!TILT_ENABLED) {
            turnTiltTarget = 0;
        } else {
            // Roll is the opposite of the smoothed yaw delta, halved and held within plus or minus
            // MAX_TILT.
            turnTiltTarget = Mth.m_14036_(-smoothYaw * TILT_INTENSITY * 0.5f, -MAX_TILT, MAX_TILT);
        }

        currentTurnTilt = lerp(currentTurnTilt, turnTiltTarget, 5.0f, dt);
    }

    /**
     * Strafe Tilt: player tilts toward strafe direction.
     */
    private void updateStrafeTilt(float dt) {
        float targetTilt;
        if (!STRAFE_TILT_ENABLED) {
            targetTilt = 0;
        } else {
            targetTilt = Mth.m_14036_(smoothStrafe * STRAFE_TILT_INTENSITY, -MAX_STRAFE_TILT, MAX_STRAFE_TILT);
        }
        currentStrafeTilt = lerp(currentStrafeTilt, targetTilt, 4.0f, dt);
    }

    /**
     * Jump lift + landing compression (vertical dip).
     */
    private void updateVerticalEffects(LocalPlayer player, float dt) {
        // A jump needs upward velocity on the frame the player leaves the ground, so walking off a
        // ledge gives no lift.
        boolean justJumped = wasOnGround && !player.m_20096_() && player.m_20184_().f_82480_ > 0;
        boolean justLanded = !wasOnGround && player.m_20096_();

        if (justJumped && JUMP_ENABLED) verticalOffsetTarget = JUMP_LIFT;
        // Falls of 0.3 or less give no dip; a fall of 1.0 gives -min(1.2, 2.0) * 0.6 = -0.72.
        if (justLanded && LANDING_ENABLED && lastFallDistance > 0.3f) {
            verticalOffsetTarget = -Math.min(lastFallDistance * 1.2f, MAX_LANDING_DROP) * LANDING_INTENSITY;
        }
        // While grounded, the target itself eases toward zero, so the jump or landing offset is
        // pulled back rather than held.
        if (player.m_20096_() && !justLanded) {
            verticalOffsetTarget = Mth.m_14179_(dt * 2.0f, verticalOffsetTarget, 0);
            if (Math.abs(verticalOffsetTarget) < 0.005f) verticalOffsetTarget = 0;
        }
        currentVerticalOffset = lerp(currentVerticalOffset, verticalOffsetTarget, 4.0f, dt);
    }

    /**
     * Walk/Sprint bob: blends in while moving on the ground.
     */
    private void updateBob(LocalPlayer player, float dt) {
        boolean isSprinting = player.m_20142_();
        float targetBobY, targetBobRoll, bobSpeed;

        if (isSprinting) {
            bobSpeed = SPRINT_BOB_SPEED;
            targetBobY = SPRINT_BOB_Y;
            targetBobRoll = SPRINT_BOB_ROLL;
        } else {
            bobSpeed = WALK_BOB_SPEED;
            targetBobY = WALK_BOB_Y;
            targetBobRoll = WALK_BOB_ROLL;
        }

        if (smoothForward > 0.05f && player.m_20096_()) {
            // Phase advances with smoothed speed, so the bob slows as the player decelerates.
            walkPhase += dt * bobSpeed * 20f * smoothForward;
            bobBlend = lerp(bobBlend, 1.0f, 3.0f, dt);
            bobYTarget = (float) Math.sin(walkPhase) * targetBobY;
            // Roll runs at half the vertical frequency, one side-to-side sway for every two
            // vertical bobs.
            bobRollTarget = (float) Math.sin(walkPhase * 0.5f) * targetBobRoll;
        } else {
            bobYTarget = 0;
            bobRollTarget = 0;
            bobBlend = lerp(bobBlend, 0.0f, 3.0f, dt);
            // Decaying the phase toward zero makes the bob restart near its zero point when
            // movement resumes.
            walkPhase *= 0.95f;
        }

        currentBobY = lerp(currentBobY, bobYTarget * bobBlend, 6.0f, dt);
        currentBobRoll = lerp(currentBobRoll, bobRollTarget * bobBlend, 6.0f, dt);
    }

    // ============================================================
    //  PUBLIC API
    // ============================================================

    /**
     * Returns total body roll in degrees.
     */
    public float getTotalRoll() {
        return currentTurnTilt + currentStrafeTilt + currentBobRoll + driftRoll + swayOffset;
    }

    /**
     * Returns total pitch offset in degrees.
     */
    public float getVerticalOffset() {
        // Every term is added to the camera pitch by CameraHandler, including the jump and landing
        // offset.
        return currentVerticalOffset + currentBobY + breathOffset + driftPitch;
    }

    // ============================================================
    //  UTILITY
    // ============================================================

    private float lerp(float current, float target, float speed, float dt) {
        float diff = target - current;
        // Snapping once the gap is under 0.001 lets values settle exactly on their target, so the
        // sway and vertical checks against small thresholds can reach zero.
        if (Math.abs(diff) < 0.001f) return target;
        // Exponential smoothing keeps the rate independent of frame rate: with speed 4 and dt
        // 0.05, alpha is 1 - e^-0.2, about 0.18, of the remaining gap per update.
        float alpha = 1.0f - (float) Math.exp(-speed * dt);
        return current + diff * alpha;
    }
}
