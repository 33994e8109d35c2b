package com.camera.effects;

import com.camera.effects.camera.CameraHandler;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;

/**
 * The class the loader creates: registers the camera handler so that each
 * ComputeCameraAngles event reaches it.
 */
@Mod("cameraeffects")
public class CameraEffectsMod {

    public CameraEffectsMod() {
        // Each instance registers its own handler; two would apply every effect twice.
        MinecraftForge.EVENT_BUS.register(new CameraHandler());
    }
}
