package com.cydalix.vo.ximu.constants;

/**
 * 证件类型(paper_kind), 按名称传给徙木
 */
public enum PaperKind {
    // 身份证
    ID_CARD
}
