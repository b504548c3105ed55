package layout;

/**
 * PDF pages: the whole page is shown inside the screen, centred.
 */
public class PdfLayout extends FitInsideLayout {
}
