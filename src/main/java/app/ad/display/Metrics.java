package app.ad.display;

/**
 * Built once by AdManager; it holds nothing yet.
 */
public class Metrics {
}
