package com.pelriria.adapter;

/**
 * Only the type of a field in DiagnosticReportActivity, which never creates or attaches it: the
 * report request answers with a message, not with rows.
 */
public class DiagnosticReportAdapter {
}
