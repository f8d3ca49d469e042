/*
 * Publishes a moment by turning its attachments into uploaded file ids and then sending one
 * network request. Attachments are expanded (a video also contributes its thumbnail as an image),
 * images are compressed, each file is uploaded through FastdfsBusiness, and operateFileId writes
 * the collected ids into the PublishMomentsParam before PublishModel sends it. The same lifecycle
 * provider binds the classify query to ON_DESTROY and is handed to the network transformer. Draft
 * calls delegate to MomentDraftRepository, and classify entities are mapped into selection beans.
 */
package com.ralvalor.moments.sdk.flow.publish.business.imp;

import android.arch.lifecycle.Lifecycle;
import android.text.TextUtils;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.ralvalor.baselibrary.media.AppendixBean;
import com.ralvalor.baselibrary.rx.FlowableTransfor;
import com.ralvalor.baselibrary.rx.HttpErrorFunc;
import com.ralvalor.baselibrary.rx.ObservableTransfor;
import com.ralvalor.baselibrary.util.ListUtil;
import com.ralvalor.moments.sdk.bean.PublishMomentsParam;
import com.ralvalor.moments.sdk.bean.SelectMomentsClassifyBean;
import com.ralvalor.moments.sdk.database.domain.MomentDraft;
import com.ralvalor.moments.sdk.database.domain.MomentsClassify;
import com.ralvalor.moments.sdk.flow.publish.business.FastdfsBusiness;
import com.ralvalor.moments.sdk.flow.publish.business.PublishBusiness;
import com.ralvalor.moments.sdk.flow.publish.mvp.PublishModel;
import com.ralvalor.moments.sdk.http.bean.response.MomentsResponseBean;
import com.ralvalor.moments.sdk.repository.MomentDraftRepository;
import com.ralvalor.moments.sdk.repository.MomentsClassifyRepository;
import com.ralvalor.moments.sdk.utils.BitmapUtils;
import com.ralvalor.moments.sdk.utils.MomentsRxTransformer;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class PublishBusinessImp implements PublishBusiness {

    private MomentsClassifyRepository classifyRepository = new MomentsClassifyRepository();
    private MomentDraftRepository draftRepository = new MomentDraftRepository();
    /**
     * uploadFile declares Exception; thrown inside map, it ends the stream with an error instead
     * of escaping the call.
     */
    private FastdfsBusiness fastdfsBusiness = new FastdfsBusinessImp();
    private PublishModel publishModel = new PublishModel();

    private LifecycleProvider<Lifecycle.Event> lifecycleProvider;
    public PublishBusinessImp(LifecycleProvider<Lifecycle.Event> lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    @Override
    public Observable<MomentsResponseBean> publishMoments(PublishMomentsParam param, List<AppendixBean> appendixBeans) {
        // Builds the work list: images and files pass through unchanged, a video yields its
        // thumbnail first and then itself, and any other type is dropped; e.g. [IMAGE a, VIDEO v]
        // becomes [a, thumb(v), v].
        List<AppendixBean> appendixList = new ArrayList<>();
        if (!ListUtil.isEmpty(appendixBeans)) {
            for (AppendixBean appendixBean : appendixBeans) {
                switch (appendixBean.getType()) {
                    case IMAGE:
                    case FILE:
                        appendixList.add(appendixBean);
                        break;
                    case VIDEO:
                        //根据视频的缩略图路径创建图片类型的AppendixBean，与视频一起添加到操作list
                        AppendixBean thumbAppendixBean = new AppendixBean();
                        thumbAppendixBean.setPath(appendixBean.getThumbPath());
                        thumbAppendixBean.setType(AppendixBean.TYPE.IMAGE);
                        appendixList.add(thumbAppendixBean);
                        appendixList.add(appendixBean);
                        break;
                    default:
                        break;
                }
            }
        }

        // toList waits until every upload has finished, so one failed upload fails the whole
        // publish; an empty list still reaches the request with the param's paths untouched.
        return Observable.fromIterable(appendixList)
                .map((AppendixBean appendixBean) -> {
                    if (appendixBean.getType() == AppendixBean.TYPE.IMAGE) {
                        // The compressed path replaces the original, so operateFileId later reads
                        // width and height from the compressed file.
                        appendixBean.setPath(BitmapUtils.compPicture(appendixBean.getPath()));
                    }
                    return appendixBean;
                })
                .map((AppendixBean appendixBean) -> {
                    String fileId = fastdfsBusiness.uploadFile(appendixBean.getPath());
                    appendixBean.setFileId(fileId);
                    return appendixBean;
                })
                .toList()
                .toObservable()
                .map((List<AppendixBean> appendixBeanList) -> operateFileId(appendixBeanList, param))
                .flatMap(
                        (PublishMomentsParam momentParam) -> publishModel.publishMoments(momentParam)
                                .compose(MomentsRxTransformer.momentsComposeNet(lifecycleProvider, momentParam))
                )
                .compose(ObservableTransfor.io_main())
                .onErrorResumeNext(new HttpErrorFunc());

    }

    /**
     * 图片的fileId格式  fileId&宽*高 视频为thumbId&宽*高
     */
    private PublishMomentsParam operateFileId(List<AppendixBean> appendixBeans, PublishMomentsParam param){
        // Ids are processed in upload order; entries with an empty id are skipped and leave the
        // param unchanged.
        for (AppendixBean appendixBean : appendixBeans) {
            String fileId = appendixBean.getFileId();
            if(TextUtils.isEmpty(fileId)){
                continue;
            }
            if (appendixBean.getType() == AppendixBean.TYPE.IMAGE) {
                // Only indices 0 and 1 are read, as width and height.
                int[] widthAndHeight = BitmapUtils.getImageWidthHeight(appendixBean.getPath());
                fileId = fileId + "&" + widthAndHeight[0] + "*" + widthAndHeight[1];

                String picturePath = param.getMomentPicturePath();
                // Appends to any picture path already in the param, so ids "a&100*200" then
                // "b&50*50" give "a&100*200,b&50*50".
                if (!TextUtils.isEmpty(picturePath)){
                    param.setMomentPicturePath(picturePath + "," + fileId);
                } else {
                    param.setMomentPicturePath(fileId);
                }
            } else {
                // Files and videos overwrite rather than append, so only the last non-image id is
                // kept; a video's thumbnail lands in the picture path instead.
                param.setMomentFilePath(fileId);
            }
        }
        return param;
    }

    @Override
    public Flowable<List<SelectMomentsClassifyBean>> getCanPublishClassifyBean() {
        // Emissions stop once the lifecycle reaches ON_DESTROY.
        return classifyRepository.getCanPublishClassifyList()
                .map(this::convert)
                .compose(FlowableTransfor.io_main())
                .compose(lifecycleProvider.bindUntilEvent(Lifecycle.Event.ON_DESTROY));
    }

    /**
     * Copies only id and name, keeping the repository's order; an empty input gives an empty list.
     */
    private List<SelectMomentsClassifyBean> convert(List<MomentsClassify> momentsClassifies) {
        List<SelectMomentsClassifyBean> list = new ArrayList<>();
        for(MomentsClassify momentsClassify : momentsClassifies) {
            SelectMomentsClassifyBean bean = new SelectMomentsClassifyBean();
            bean.setClassifyId(momentsClassify.getClassifyId());
            bean.setClassifyName(momentsClassify.getClassifyName());
            list.add(bean);
        }

        return list;
    }

    @Override
    public Maybe<Boolean> saveMomentDraft(MomentDraft momentDraft) {
        // Returned as the repository gives it, with no scheduler transformer applied here.
        return draftRepository.insert(momentDraft);
    }

    @Override
    public Flowable<MomentDraft> getMomentDraft() {
        return draftRepository.getMomentDraft()
                .compose(FlowableTransfor.io_main());
    }

    @Override
    public void deleteDraft(MomentDraft momentDraft) {
        // Subscribes at once and discards the result.
        draftRepository.delete(momentDraft).subscribe();
    }
}
