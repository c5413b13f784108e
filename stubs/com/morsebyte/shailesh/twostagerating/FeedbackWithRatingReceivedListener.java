// Stand-in for the TwoStageRate library's com.morsebyte.shailesh.twostagerating.FeedbackWithRatingReceivedListener:
// told the star rating and the text a user wrote in the feedback dialog.
package com.morsebyte.shailesh.twostagerating;

public interface FeedbackWithRatingReceivedListener {

    void onFeedbackReceived(float rating, String feedback);
}
