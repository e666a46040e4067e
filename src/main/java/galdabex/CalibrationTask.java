package galdabex;

public final class CalibrationTask implements Runnable {

    private CalageList engine;

    private LineBuffer messages;

    private CalculMode mode;

    private ToggleFlag listener;

    /**
     * Constructeur.
     *
     * @param aEngine lanceur de calcul.
     * @param aMessages messages
     * @param aMode mode de calcul
     * @param aListener écouteur pour la fin
     */
    public CalibrationTask(final CalageList aEngine,
        final LineBuffer aMessages, final CalculMode aMode,
        final ToggleFlag aListener)
    {
        this.engine = aEngine;
        this.messages = aMessages;
        this.mode = aMode;
        this.listener = aListener;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run()
    {
        try {
            // Any mode other than SEMI_AUTOMATIQUE runs the full computation.
            if (this.mode == CalculMode.SEMI_AUTOMATIQUE) {
                this.engine.computeOneStep(this.messages, this.listener);
            } else {
                this.engine.computeAll(this.messages, this.listener);
            }
        } catch (java.lang.Exception exc) {
            exc.printStackTrace();
            this.listener.markSet();
        }
    }
}
