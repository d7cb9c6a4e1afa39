package ui.layout;

/**
 * Marks layout params that carry fractional sizes (the percent-layout params role; the percent
 * layout library is not among the served libraries).
 */
public interface FractionAware {
}
