/*
 * Holds a replaceable robot-screen callback that does nothing until the client sets it.
 */
package com.robot.robotmod;

import java.util.function.Consumer;

public class RobotModClientHelper {
    public static Consumer<RobotEntity> openScreenHandler = robot -> {};
}
