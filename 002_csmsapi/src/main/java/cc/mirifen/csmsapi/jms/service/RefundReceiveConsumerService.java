/*
 * Listens for Aliyun ONS messages, decodes each body as UTF-8 and passes it to
 * MainService.distribute. The message is acknowledged or redelivered according to the returned
 * success flag.
 */
package cc.mirifen.csmsapi.jms.service;

import cc.mirifen.csmsapi.jms.MainService;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import com.aliyun.openservices.ons.api.Action;
import com.aliyun.openservices.ons.api.ConsumeContext;
import com.aliyun.openservices.ons.api.Message;
import com.aliyun.openservices.ons.api.MessageListener;

import java.nio.charset.StandardCharsets;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class RefundReceiveConsumerService implements MessageListener {

	private static final Logger logger = LoggerFactory.getLogger("RefundReceiveConsumerService");
	@Autowired
	MainService mainService;

	@Override
	public Action consume(Message message, ConsumeContext consumeContext) {
		logger.info("==============获取天猫聚石塔信息下信息=======message={}", JsonUtils.toJson(message.getBody(), false));

		// The charset is passed explicitly so the decoded text does not depend on the platform
		// default encoding.
		BaseJsonVo baseJsonVo = mainService.distribute(new String(message.getBody(), StandardCharsets.UTF_8));

		boolean flag = baseJsonVo.isSuccess();

		logger.info("==============获取天猫聚石塔信息下信息，保存结果=======baseJsonVo={}", JsonUtils.toJson(baseJsonVo, false));

		// A failed result returns ReconsumeLater so the broker delivers the message again. An
		// exception from distribute propagates out of consume instead.
		return flag ? Action.CommitMessage : Action.ReconsumeLater;
	}
}
