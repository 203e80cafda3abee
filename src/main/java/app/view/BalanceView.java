/*
 * View callbacks for a balance query: loading state, the parsed bean, or the raw JSON response.
 */
package app.view;

import com.obvenia.im.base.BaseView;

import com.obvenia.im.model.bean.BalanceQueryBean;

import org.json.JSONObject;

public interface BalanceView extends BaseView {
    void dismissLoading();
    void showBalanceQuery(BalanceQueryBean query);
    void showLoading();
    void showRawResponse(JSONObject response);
}
