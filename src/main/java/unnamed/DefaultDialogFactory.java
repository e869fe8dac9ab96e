package unnamed;

/**
 * Default dialog factory of the update configuration: the progress-dialog helper as it stands.
 */
public class DefaultDialogFactory extends DialogFactory {
}
