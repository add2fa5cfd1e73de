package com.fenretix.sdk.tracker.base.domain.entity;

/**
 * The upload service's answer to a report (the entity of an upload policy's call).
 */
public class ReportEntity {
}
