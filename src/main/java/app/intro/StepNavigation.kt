/*
 * Direction of a step move; NOP returns -1 in computeStepIndex.
 */
package app.intro

enum class StepNavigation {
    NOP, FORWARD, BACKWARD
}
