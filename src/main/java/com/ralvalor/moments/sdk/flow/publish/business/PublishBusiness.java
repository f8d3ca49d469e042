/*
 * Contract for the publish flow: posting a moment with its attachments, listing the classifies a
 * moment may be published to, and saving, loading and deleting a local draft. Every operation
 * except deleteDraft returns an Rx stream, so deleteDraft gives callers no completion or error
 * signal.
 */
package com.ralvalor.moments.sdk.flow.publish.business;

import com.ralvalor.baselibrary.media.AppendixBean;
import com.ralvalor.moments.sdk.bean.PublishMomentsParam;
import com.ralvalor.moments.sdk.bean.SelectMomentsClassifyBean;
import com.ralvalor.moments.sdk.database.domain.MomentDraft;
import com.ralvalor.moments.sdk.http.bean.response.MomentsResponseBean;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.util.List;

public interface PublishBusiness {

    Observable<MomentsResponseBean> publishMoments(PublishMomentsParam param, List<AppendixBean> appendixBeans);

    Flowable<List<SelectMomentsClassifyBean>> getCanPublishClassifyBean();

    Maybe<Boolean> saveMomentDraft(MomentDraft momentDraft);

    Flowable<MomentDraft> getMomentDraft();

    void deleteDraft(MomentDraft momentDraft);

}
