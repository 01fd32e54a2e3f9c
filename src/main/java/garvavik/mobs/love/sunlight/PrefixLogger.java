package garvavik.mobs.love.sunlight;

import org.slf4j.Logger;

/**
 * Puts the prefix before each message of the wrapped logger. Messages take {} placeholders, and a
 * trailing Throwable is logged as the exception.
 */
public class PrefixLogger
{
    private final Logger logger;
    private final String prefix;

    public PrefixLogger(Logger logger, String prefix)
    {
        this.logger = logger;
        this.prefix = prefix;
    }

    public void info(String message, Object... args)
    {
        logger.info(prefix + message, args);
    }

    public void warn(String message, Object... args)
    {
        logger.warn(prefix + message, args);
    }
}
