/*
 * Rebuilds plan trees bottom-up: each node's fields are transformed first, the node is recreated
 * reflectively from the results, then it is offered to the rule, with one TranspilerState threaded
 * through in field order.
 */
package com.nortevik.labs.morpheus.intermediate

import com.nortevik.labs.morpheus.transform.Transformation
import com.nortevik.labs.morpheus.transform.TransformationConstructors.ok

trait LogicalPlan extends Product {
  /** Children before parents, the state passed on in order. */
  def transformUp(rule: PartialFunction[LogicalPlan, Transformation[LogicalPlan]]): Transformation[LogicalPlan] = {
    def up(field: Any): Transformation[Any] = field match {
      case plan: LogicalPlan => plan.transformUp(rule)
      // The left fold keeps field order, so state changes from earlier children reach later ones;
      // sequence fields come back as Lists.
      case fields: Seq[_] => fields.foldLeft(ok(List.empty[Any]))((done, f) => done.flatMap(v => up(f).map(v :+ _)))
      case other => ok(other)
    }
    up(productIterator.toSeq).flatMap { case fields: Seq[AnyRef @unchecked] =>
      // Assumes the first public constructor takes the product fields in their declared order.
      val node = getClass.getConstructors.head.newInstance(fields: _*).asInstanceOf[LogicalPlan]
      rule.applyOrElse(node, ok[LogicalPlan])
    }
  }
}

case class Offset(child: LogicalPlan, expression: Expression) extends LogicalPlan

trait Expression
case class Literal(value: Any, dataType: DataType) extends Expression

sealed trait DataType
case object IntegerType extends DataType

case class LocalName(name: String)

trait Rule[T] { def apply(plan: T): Transformation[T] }
