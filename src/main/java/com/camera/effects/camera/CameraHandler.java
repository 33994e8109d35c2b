package com.camera.effects.camera;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Hooks into Forge's ViewportEvent.ComputeCameraAngles to apply
 * body roll and vertical offset to the camera.
 */
@OnlyIn(Dist.CLIENT)
public class CameraHandler {

    private final CameraEffects effects = new CameraEffects();

    @SubscribeEvent
    public void onCameraSetup(ViewportEvent.ComputeCameraAngles event) {
        Minecraft mc = Minecraft.m_91087_();

        if (mc.f_91074_ == null) return;
        // When m_91104_ is true the update is skipped, so no state advances and the camera keeps
        // its vanilla angles.
        if (mc.m_91104_()) return;

        float partialTick = (float) event.getPartialTick();

        effects.update(mc.f_91074_, partialTick);

        // Apply body roll
        float totalRoll = effects.getTotalRoll();
        // Adding onto the current roll and pitch keeps any changes made by other handlers.
        event.setRoll(event.getRoll() + totalRoll);

        // Vertical offset applied as pitch
        float verticalOffset = effects.getVerticalOffset();
        event.setPitch(event.getPitch() + verticalOffset);
    }
}
