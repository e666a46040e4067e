package galdabex;

/** Comment compléter années sans mois ni jours ?
 */
public enum CompletionMode {

    /** Au 1er janvier.
     */
    COMPLETION_DEBUT_ANNEE,

    /** Au milieu d'année (1er juillet).
     */
    COMPLETION_MILIEU_ANNEE,

    /** En fin d'année (31 décembre).
     */
    COMPLETION_FIN_ANNEE;
}
