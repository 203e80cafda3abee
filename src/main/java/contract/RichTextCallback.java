/*
 * One callback: the introduction as an HTML string, passed on exactly as received.
 */
package contract;

import com.obvenia.im.base.BaseView;

/**
 * The game introduction screen as IntroPresenter sees it: the rules text, as rich text (HTML).
 */
public interface RichTextCallback extends BaseView {

    void showRichText(String text);
}
