package com.norrito.resman.atomic.hca;

/**
 * Declaration order fixes each constant's ordinal, so reordering changes ordinal() and compareTo
 * results.
 */
public enum DiagnosticItemType
{
    /**
     * The System Token Holder has received an HCARq From STH (HCA -> STH Queue).
     */
    HCARqstEntry,
    /**
     * The System Token Holder is sending an HCARsp To an Adaptor (HCA -> Adaptor).
     */
    HCARqstExit,
    /**
     * The System Token Holder is sending an HCARq To an Adaptor (Adaptor -> HCA).
     */
    HCARspEntry,
    /**
     * The System Token Holder has received an HCARsp From an Adaptor (HCA -> STH Queue).
     */
    HCARspExit;
}
