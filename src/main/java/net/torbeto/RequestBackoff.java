package net.torbeto;

import app.callbacks.CallbackHolder;
import app.core.ConfigStore;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * 请求流控管理器
 * 作用：
 * 1. 维护请求状态（何时可以发起请求）
 * 2. 根据响应状态动态调整阻塞时间（指数退避）
 * ✦ 核心设计：
 *
 * | 状态码 | 触发条件  | 阻塞策略     | 阻塞时长                          |
 * |------|-------|----------|-------------------------------|
 * | 2xx  | 请求成功  | 立即重置流控状态 | 0秒（允许立即重试）                    |
 * | 401  | 认证失败  | 立即重置流控状态 | 0秒                             |
 * | 404  | 资源不存在 | 立即重置流控状态 | 0秒                             |
 * | 429  | 请求过多  | 指数退避     | 2^n 毫秒 + 随机0-1秒，上限30分钟        |
 * | 5xx  | 服务器错误 | 指数退避     | 2^n 毫秒 + 随机0-1秒，上限30分钟        |
 * | 其他   | 其他错误  | 保守限流     | 1天                            |
 *
 */
public final class RequestBackoff
{
    // 连续失败次数计数器
    public int failureCount;

    // 流控状态管理器
    public final CallbackHolder state;

    // 阻塞截止时间（绝对时间戳，毫秒）
    public long blockedUntil;

    // 常量：一天的毫秒数
    public static final long DAY_MILLIS = TimeUnit.HOURS.toMillis(24);

    // 常量：30分钟的毫秒数（429 和 5xx 错误的上限）
    public static final long HALF_HOUR_MILLIS = TimeUnit.MINUTES.toMillis(30);

    /**
     * 构造函数：初始化依赖组件（按需创建共享实例）
     */
    public RequestBackoff()
    {
        // The shared ConfigStore and CallbackHolder are created only when absent, so every
        // RequestBackoff reuses the same instances.
        if (ConfigStore.instance == null) {
            // 读取 CallbackHolder 的静态字段（值未使用）
            Pattern pattern = CallbackHolder.pattern;
            ConfigStore.instance = new ConfigStore(15);
        }
        ConfigStore config = ConfigStore.instance;
        // CallbackHolder is built from the shared config, so the config must already exist at this
        // point.
        if (CallbackHolder.instance == null) {
            CallbackHolder.instance = new CallbackHolder(config);
        }
        state = CallbackHolder.instance;
    }

    /**
     * 查询是否允许发起请求
     *
     * @return true = 可以请求，false = 被阻塞中
     *
     * 判断逻辑：
     * 1. 如果从未失败过（failureCount == 0），直接允许
     * 2. 否则检查当前时间是否已过阻塞截止时间
     */
    public final synchronized boolean canRequest()
    {
        // A zero failure count allows requests whatever blockedUntil holds, so a reset never has
        // to clear the deadline.
        if (failureCount != 0) {
            // The deadline millisecond itself still counts as blocked.
            if (System.currentTimeMillis() <= blockedUntil) {
                return false;
            }
        }
        return true;
    }

    /**
     * 记录响应状态码，更新流控状态
     *
     * @param statusCode HTTP 响应状态码
     *
     * ✦ 状态码处理策略：
     *
     * 1. 成功状态（2xx）：
     *    - 重置失败计数器为 0
     *    - 允许后续请求立即发起
     *
     * 2. 认证/资源错误（401/404）：
     *    - 重置失败计数器为 0
     *
     * 3. 限流状态（429）与服务器错误（5xx）：
     *    - 增加失败计数
     *    - 计算阻塞时间：2^n 毫秒 + Random(0,1秒)
     *    - 上限：最大 30 分钟
     *
     * 4. 其他错误（其他状态码）：
     *    - 增加失败计数
     *    - 阻塞：1 天（保守策略）
     *
     * ✦ 线程安全：
     *    - 所有状态变更都在 synchronized 中执行
     */
    public final synchronized void recordStatusCode(final int statusCode)
    {
        // 成功状态（2xx）或认证/资源错误（401/404）：
        // 重置失败计数器，允许后续请求
        // 命中时直接立即返回，不执行后面的 “阻塞逻辑”。
        if (statusCode >= 200 && statusCode < 300 || statusCode == 401 || statusCode == 404)
        {
            synchronized (this) {
                // Only the counter is reset; the old blockedUntil stays but is ignored while the
                // count is zero.
                failureCount = 0;
            }
            return;
        }

        // 增加失败计数
        failureCount++;

        // Example: failureCount 3 gives 2^3 = 8 ms plus 0 to 999 ms of jitter. From count 21, 2^21
        // = 2097152 ms exceeds 1800000, so the 30-minute cap applies. Codes outside 2xx, 401, 404,
        // 429 and 5xx, such as 1xx and 3xx, block for a full day.
        final long delay;
        synchronized (this)
        {
            // 根据状态码选择阻塞策略
            if (statusCode == 429 || statusCode >= 500 && statusCode < 600) {
                // 指数退避（2^n 毫秒）加随机扰动，最多 30 分钟
                delay = (long) Math.min(
                        /* 指数退避基准 */ Math.pow(2.0, failureCount) +
                        /* 随机扰动 */ (long)(Math.random() * 1000),
                        HALF_HOUR_MILLIS
                );
            } else {
                // 其它进行保守限流（1天）
                delay = DAY_MILLIS;
            }
        }

        // 更新阻塞截止时间
        blockedUntil = System.currentTimeMillis() + delay;
    }
}
