package base;

/**
 * Base of the menu dialogs (SearchFragment): the same full-screen dialog as BaseDialogFragment.
 */
public class BaseMenuFragment extends BaseDialogFragment {
}
