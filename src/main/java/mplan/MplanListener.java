package mplan;

/**
 * Type of AppConfig's plan-lookup listener slots; nothing calls through it yet.
 */
public interface MplanListener {
}
