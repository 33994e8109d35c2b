// Stand-in for the game: loads the mod, then renders one frame for each line of standard input,
// "delta yaw forward strafe onGround sprinting fallDistance verticalVelocity paused", and prints
// the camera's roll and pitch after the frame's ComputeCameraAngles event.
package net.minecraft.client.main;

import com.camera.effects.CameraEffectsMod;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;

public class Main {

    public static void main(String[] args) throws IOException {
        new CameraEffectsMod();
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = new LocalPlayer();
        mc.f_91074_ = player;

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            String[] fields = line.trim().split("\\s+");
            mc.frameDelta = Float.parseFloat(fields[0]);
            player.yaw = Float.parseFloat(fields[1]);
            player.f_108618_.f_108567_ = Float.parseFloat(fields[2]);
            player.f_108618_.f_108566_ = Float.parseFloat(fields[3]);
            player.onGround = fields[4].equals("1");
            player.sprinting = fields[5].equals("1");
            player.f_19789_ = Float.parseFloat(fields[6]);
            player.velocity = new Vec3(Double.parseDouble(fields[7]));
            mc.paused = fields[8].equals("1");

            // Unlike Forge, which fills in the camera's current pitch, each event here starts at
            // zero pitch.
            ViewportEvent.ComputeCameraAngles event = new ViewportEvent.ComputeCameraAngles(0, 0, 0);
            MinecraftForge.EVENT_BUS.post(event);
            System.out.printf(Locale.ROOT, "%.4f %.4f%n", event.getRoll(), event.getPitch());
        }
    }
}
