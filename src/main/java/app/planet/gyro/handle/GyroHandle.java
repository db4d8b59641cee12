package app.planet.gyro.handle;

/** Something driven by the gyroscope (a tilt-to-look picture). */
public interface GyroHandle {
}
