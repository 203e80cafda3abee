package app.media.model;

/**
 * What BitmapCallback hands over beside a loaded bitmap; no member of it is read yet.
 */
public class BitmapInfo {
}
