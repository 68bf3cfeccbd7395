package com.nortevik.labs.morpheus.parsers

import com.nortevik.labs.morpheus.intermediate._
import com.nortevik.labs.morpheus.transform.Transformation
import com.nortevik.labs.morpheus.transform.TransformationConstructors.ok

trait ElideOffsetZero extends Rule[LogicalPlan] {
  override def apply(plan: LogicalPlan): Transformation[LogicalPlan] = {
    // An OFFSET of the integer literal 0 has no effect, so it is replaced by its child.
    plan.transformUp { case Offset(child, Literal(0, IntegerType)) =>
      ok(child)
    }
  }
}
object ElideOffsetZero extends Rule[LogicalPlan] with ElideOffsetZero
