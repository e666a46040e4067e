/*
 * Undecorated dialog that shows a message and a cancel button while a worker thread runs. Showing
 * it centers it on the screen, starts a 300 ms Swing timer whose ProgressPollAction hides the
 * dialog once the worker has ended, and then starts the worker; if the start throws, the failure
 * flag is set. Hiding it stops and drops the timer. The worker and failure flag are
 * package-visible and are read by CancelButtonListener and ProgressPollAction.
 */
package galdabex;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.Border;

/**
 *
 * Classe correspondant à la boîte de dialogue affichant le déroulement des calculs
 *
 */
public final class CalageProgressDialog extends JDialog
{

    private JPanel mainPanel;
    private JButton cancelButton;
    private JPanel messagePanel;
    private JLabel messageLabel;
    private JPanel buttonPanel;

    /**
     * Started by setVisible(true); a Thread can be started only once, so a second start throws,
     * and that is reported through the failure flag.
     */
    Thread worker;
    private Timer pollTimer;
    ToggleFlag failureCallback;

    /**
     * Builds only the layout; the worker, timer and failure flag stay unset.
     */
    public CalageProgressDialog()
    {
        super();
        this.buildLayout();
    }
    /**
     * Constructeur générique
     */
    public CalageProgressDialog(Thread worker, String message, ToggleFlag failureCallback)
    {
        super();
        this.buildLayout();
        this.getMessageLabel().setText(message);
        this.worker = worker;
        this.pollTimer = null;
        this.failureCallback = failureCallback;
    }

    /**
     * Surcharge de la méthode setVisible() prévue pour : - lancer le Thread de vérification périodique de l'état du
     * travailleur
     */
    @Override
    public final void setVisible(boolean b)
    {

        if (b)
        {

            // on centre la fenêtre de dialogue sur l'écran
            LayoutUtil.centerOn(this, null, false);

            ProgressPollAction pollAction = new ProgressPollAction(this);
            // The Swing timer fires on the event thread, so the poll action can hide the dialog
            // there directly.
            pollTimer = new Timer(300, pollAction);
            pollTimer.start();

            try
            {
                // Started after the timer, so even a very short worker is noticed by the next
                // poll.
                this.worker.start();
            }
            catch (Exception e)
            {
                this.failureCallback.markSet();
            }
        }
        else
        {
            // The guard covers hiding a dialog that was never shown, when no timer exists yet.
            if (pollTimer != null)
                pollTimer.stop();

            pollTimer = null;
        }

        super.setVisible(b);
    }

    /**
     * accesseurs
     */
    final JButton getCancelButton()
    {
        // Created lazily, so the layout and the cancel listener share one button instance.
        if (this.cancelButton == null)
        {
            cancelButton = new JButton();
            cancelButton.setText(CreationsBundle.lookup("JDialogCalculCalage.1")); //$NON-NLS-1$
            cancelButton.setMinimumSize(new Dimension(100, 26));
            cancelButton.setPreferredSize(new Dimension(100, 26));
            cancelButton.setMaximumSize(new Dimension(100, 26));
            cancelButton.addActionListener(new CancelButtonListener(this));
        }
        return cancelButton;
    }

    final JLabel getMessageLabel()
    {
        if (this.messageLabel == null)
        {
            messageLabel = new JLabel();
            messageLabel.setText(""); //$NON-NLS-1$
            messageLabel.setVerticalAlignment(SwingConstants.TOP);
            Border messageBorder = BorderFactory.createEmptyBorder(10, 10, 10, 10);
            messageLabel.setBorder(messageBorder);
        }
        return messageLabel;
    }

    /**
     * construction du layout
     */
    private void buildLayout()
    {
        this.setFont(new Font("Dialog", 0, 12));
        this.setBackground(Color.white);
        this.setForeground(Color.black);

        if (mainPanel == null)
        {
            mainPanel = new JPanel();
            mainPanel.setLayout(new BorderLayout());
            if (messagePanel == null)
            {
                messagePanel = new JPanel();
                messagePanel.setLayout(new GridLayout(1, 1, 10, 10));
                messagePanel.add(this.getMessageLabel());
            }
            mainPanel.add(messagePanel, BorderLayout.CENTER);
            if (buttonPanel == null)
            {
                buttonPanel = new JPanel();
                buttonPanel.setLayout(new FlowLayout());
                buttonPanel.add(this.getCancelButton(), BorderLayout.CENTER);
            }
            mainPanel.add(buttonPanel, BorderLayout.SOUTH);
            // This coloured line border is the dialog's only visible edge, because the window has
            // no decorations.
            Border mainBorder = BorderFactory.createLineBorder(new Color(184, 207, 229), 5);
            mainPanel.setBorder(mainBorder);
        }
        this.setContentPane(mainPanel);

        this.setSize(350, 175);
        // setUndecorated must be called before the dialog becomes displayable; this runs in the
        // constructors, before any showing.
        this.setUndecorated(true);
    }
}
