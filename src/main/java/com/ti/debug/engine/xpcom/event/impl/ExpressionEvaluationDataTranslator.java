/*
 * Turns the nsISupports payload of an expression-evaluated event into IExpressionEvaluationData:
 * it queries the payload for dsICExprEvaluatedEventData and hands that interface to
 * ExpressionEvaluationData.
 */
package com.ti.debug.engine.xpcom.event.impl;

import com.ti.debug.engine.events.data.IExpressionEvaluationData;
import com.ti.debug.engine.events.data.impl.ExpressionEvaluationData;
import com.ti.xpcom.interfaces.dsICExprEvaluatedEventData;
import com.ti.xpcom.interfaces.nsISupports;

/**
 * Event data translator for the result of an expression evaluation.
 */
public class ExpressionEvaluationDataTranslator extends AEventDataTranslator<IExpressionEvaluationData> {
  @Override
  public IExpressionEvaluationData translate(nsISupports data) {
    // The cast assumes the payload supports the evaluated-event interface.
    dsICExprEvaluatedEventData eventData = (dsICExprEvaluatedEventData) data
        .queryInterface(dsICExprEvaluatedEventData.DSICEXPREVALUATEDEVENTDATA_IID);
    return new ExpressionEvaluationData(eventData);
  }
}
