package app.config;

/**
 * Applies client settings to a builder; reset restores whatever configurator state is kept.
 */
public interface NetworkClientConfigurator {
  void applyTo(g.z.b_2 builder);
  void reset();
}
