package com.fenretix.sensetime.liveness;

import android.graphics.Rect;

import com.fenretix.common.utils.annotation.Description;
import com.fenretix.sensetime.merge.EhkFaceDistance;
import com.fenretix.sensetime.merge.EhkFaceOcclusion;
import com.fenretix.sensetime.merge.EhkFaceState;
import com.fenretix.sensetime.merge.EhkLightIntensity;
import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;

import java.util.List;

/**
 * 静默活体接口
 */
public interface OnProxyLivenessListener {
    /**
     * 检测出结果
     *
     * @param resultCode            结果码
     * @param imageBestByteArray    最佳图像
     * @param videoFramesByteArrays 所有图像列表
     * @param faceRect              人脸矩形框
     */
    @Deprecated
    @Description(value = "替代方法:onFaceStatusChanged")
    void onDetectOver(ResultCode resultCode, byte[] imageBestByteArray, List videoFramesByteArrays, Rect faceRect);

    /**
     * 检测过程发生异常
     *
     * @param resultCode 错误码
     */
    void onError(ResultCode resultCode);

    /**
     * 人脸状态回调接口，用于UI检测反馈
     *
     * @param state         人脸状态
     * @param occlusion     人脸各区域遮挡状态
     * @param faceDistance  人脸相对于相机的距离
     * @param lightIntensity 光强
     */
    void onFaceStatusChanged(@EhkFaceState int state, EhkFaceOcclusion occlusion,
                             @EhkFaceDistance int faceDistance, @EhkLightIntensity int lightIntensity);

    /**
     * 返回检测结果为失败
     *
     * @param resultCode                 错误码
     * @param imageBestByteArray         图像数据
     * @param videoFramesByteArray_array 视频帧数据列表
     * @param videoFramesRects_array     视频帧所有人脸矩形框
     * @param imageDeltaB64Bytes         增量模型数据
     * @param silentIndirLiveness        模型指数
     * @param occludedFacePercent        遮挡比例
     */
    void onFailure(ResultCode resultCode, byte[] imageBestByteArray, List videoFramesByteArray_array, List<Rect> videoFramesRects_array,
                   String imageDeltaB64Bytes, int silentIndirLiveness, int occludedFacePercent);

    /**
     * 静默活体失败
     *
     * @param resultCode         错误码
     * @param imageDeltaB64Bytes 增量模型数据
     * @param silentIndirLiveness       模型指数
     * @param occludedFacePercent       遮挡比例
     */
    void onFailure(ResultCode resultCode,String imageDeltaB64Bytes, int silentIndirLiveness, int occludedFacePercent);

    /**
     * 静默活体成功
     *
     * @param imageBestB64Bytes         图像最佳数据
     * @param imageDeltaB64Bytes        增量模型数据
     * @param silentIndirLiveness       模型指数
     * @param lightIntensity            光强
     */
    void onSuccess(byte[] imageBestB64Bytes, String imageDeltaB64Bytes, int silentIndirLiveness,
                   @EhkLightIntensity int lightIntensity);

    /**
     * 静默活体成功
     *
     * @param imageBestByteArray     图像最佳数据
     * @param videoFramesByteArray   图像视频帧数据
     * @param videoFramesRects_array 图像视频帧所有人脸矩形框
     * @param imageDeltaB64Bytes     增量模型数据
     * @param silentIndirLiveness           模型指数
     * @param occludedFacePercent           遮挡程度
     */
    void onSuccess(byte[] imageBestByteArray, List<byte[]> videoFramesByteArray, List<Rect> videoFramesRects_array,
                   String imageDeltaB64Bytes, int silentIndirLiveness, int occludedFacePercent);

    /**
     * 静默活体初始化完成
     */
    void onInitialized();

    /**
     * 线上检测开始
     */
    void onOnlineCheckBegin();

    /**
     * 人脸状态回调接口，用于UI检测反馈
     *
     * @param state        人脸状态
     * @param occlusion    人脸各区域遮挡状态
     * @param faceDistance 人脸相对于相机的距离
     */
    void onStatusUpdate(@EhkFaceState int state, EhkFaceOcclusion occlusion, @EhkFaceDistance int faceDistance);
}
