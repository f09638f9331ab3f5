/*
 * Checked exception that carries a message; the Throwable constructor keeps only the cause's
 * message, not the cause itself.
 */
package unnamed;

public final class ScriptException extends Exception
{
    public ScriptException(String message)
    {
        super(message);
    }

    public ScriptException(Throwable cause)
    {
        super(cause.getMessage());
    }
}
