/*
 * Game activity that keeps the base GameActivity behaviour and, once the base exit handling has
 * run, ends the whole process with System.exit(0).
 */
package com.ixvotec.gameclient;

import android.os.Bundle;

import com.ixvotec.connector.GameActivity;

public class MainActivity extends GameActivity {

    /**
     * Activity 创建
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 游戏退出
     */
    @Override
    protected void exitGame() {
        super.exitGame();

        // 手动 kill 游戏进程
        System.exit(0);
    }

}
