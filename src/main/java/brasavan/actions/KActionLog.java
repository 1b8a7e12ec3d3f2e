/*
 * Action that captures an exception's stack trace as text when it is built, and later hands that
 * text to the environment's remote exception log.
 */
package brasavan.actions;

import java.io.OutputStream;
import java.io.PrintStream;

import brasavan.api.KAction;
import brasavan.api.KClientEnvironment;
import brasavan.api.KContainerObject;

public class KActionLog implements KAction {

    /**
     * The field initializer runs before the constructor body, so this starts empty before
     * printStackTrace appends to it.
     */
    protected String m_exceptionDesc = "";

    public KActionLog(final Exception exception) {
        super();

        // PrintStream over an anonymous OutputStream whose write methods append each byte or byte
        // slice to m_exceptionDesc, converting byte arrays with the platform default charset.
        PrintStream ps = new PrintStream(new OutputStream(){

                public void close() {
                };

                public void flush() { 
                };

                public void write(byte[] bytes) {
                    if (bytes != null)
                        m_exceptionDesc += new String(bytes);
                };

                public void write(byte[] bytes, int off, int len) {
                    if (bytes != null)
                        m_exceptionDesc += new String(bytes, off, len);
                };

                public void write(int b) {
                    m_exceptionDesc += (char)b;
                };
        });

        exception.printStackTrace(ps);
    }

    public Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }

    public void exec(KContainerObject container, KClientEnvironment env) {
        env.logRemoteException(m_exceptionDesc);
    }

    public boolean isGraphicAction() {
        return false;
    }
}
