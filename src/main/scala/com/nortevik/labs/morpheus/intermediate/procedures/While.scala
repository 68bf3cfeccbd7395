/*
 * Loop statement in the intermediate plan, holding a condition, its child plans and an optional
 * label that withLabel sets.
 */
package com.nortevik.labs.morpheus.intermediate.procedures

import com.nortevik.labs.morpheus.intermediate.{Expression, LocalName, LogicalPlan}

case class While(condition: Expression, children: Seq[LogicalPlan], label: Option[LocalName] = None)
    extends Statement
    with LabellableBlock {
  override def withLabel(label: LocalName): Statement with LabellableBlock = copy(label = Some(label))
}
