/*
 * Contract for a timed upload scheme: scheduling controls (start, cancel, refresh, interval), a
 * retry-count reset, reading pending records for one upload category, and handling a report call's
 * response through an Integer callback.
 */
package com.fenretix.sdk.tracker.kernel;

import com.fenretix.sdk.tracker.base.domain.entity.ReportEntity;
import com.fenretix.common.utils.function.Consumer;
import com.fenretix.common.volley.oio.Call;

import java.util.HashMap;

public interface UploadPolicy {
  /**
   * 删除所有定时任务
   *
   */
  void cancel();

  /**
   * 重新设置定时任务
   *
   */
  void refreshAlarm();

  /**
   * 设置默认的定时任务
   *
   */
  void setDefaultIntervalMillis();

  void setIntervalMillis(long intervalMillis);

  /**
   * 启动定时任务
   *
   */
  void startAlarm();

  void resetTryUploadCount();

  /**
   * 查询指定分类（上传等级）的上传数据
   *
   */
  HashMap<String, Object> fetchUploadData(int uploadCate);

  /**
   * 处理上报请求的响应
   *
   */
  void onCallResponseForReport(Call<ReportEntity> call, Consumer<Integer> callback);

  int getMaxUploadCount();
}
