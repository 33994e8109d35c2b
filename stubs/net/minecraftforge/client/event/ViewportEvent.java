// Stand-in for the loader's camera events.
package net.minecraftforge.client.event;

public class ViewportEvent {

    /** Posted each rendered frame; handlers change the camera's pitch and roll in degrees. */
    public static class ComputeCameraAngles {

        private final double partialTick;
        private float pitch;
        private float roll;

        /**
         * Unlike Forge's, this event lacks yaw and the camera.
         */
        public ComputeCameraAngles(double partialTick, float pitch, float roll) {
            this.partialTick = partialTick;
            this.pitch = pitch;
            this.roll = roll;
        }

        public double getPartialTick() {
            return partialTick;
        }

        public float getPitch() {
            return pitch;
        }

        public void setPitch(float pitch) {
            this.pitch = pitch;
        }

        public float getRoll() {
            return roll;
        }

        public void setRoll(float roll) {
            this.roll = roll;
        }
    }
}
