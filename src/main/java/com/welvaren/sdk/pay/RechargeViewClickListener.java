/*
 * Dispatches clicks on the RechargePage to the page's callback as a PAY_TYPE value, matching the
 * clicked view by identity in one if-else chain. Plain buttons forward their type directly. The
 * amount submit buttons first check the typed amount against a lower bound and a 100000 ceiling.
 * Two links open web pages with the account's common parameters. Any other view is checked against
 * the preset amount buttons, which highlight the chosen one and copy its label into an amount
 * field picked by PAY_TYPE_NONE.
 */
package com.welvaren.sdk.pay;

import android.view.View;
import android.widget.Toast;

import com.welvaren.net.WelvarenParameters;
import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.CommonUtil;
import com.welvaren.sdk.StringResources;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.ui.DrawableLoader;
import com.welvaren.sdk.base.ui.WebPageLauncher;

class RechargeViewClickListener
  implements View.OnClickListener
{
  final RechargePage page;

  RechargeViewClickListener(RechargePage page)
  {
    this.page = page;
  }

  @Override
  public void onClick(View view)
  {
    if (view == this.page.googleWalletButton)
    {
      if (this.page.callback != null)
        this.page.callback.onPayTypeSelected(this.page.PAY_TYPE_5);
    }
    else if (view == this.page.myCardButton)
    {
      if (this.page.callback != null)
        this.page.callback.onPayTypeSelected(this.page.PAY_TYPE_4);
    }
    else if (view == this.page.molPointCardButton)
    {
      if (this.page.callback != null)
        this.page.callback.onPayTypeSelected(this.page.PAY_TYPE_11);
    }
    else if (view == this.page.molEWalletButton)
    {
      // Recording PAY_TYPE_6 steers later preset taps to amountInput.
      this.page.PAY_TYPE_NONE = this.page.PAY_TYPE_6;
      if (this.page.callback != null)
        this.page.callback.onPayTypeSelected(this.page.PAY_TYPE_6);
    }
    else if (view == this.page.molPrepaidButton)
    {
      if (this.page.callback != null)
        this.page.callback.onPayTypeSelected(this.page.PAY_TYPE_9);
    }
    else if (view == this.page.pointsButton)
    {
      // Recording PAY_TYPE_12 makes later preset taps fill pointsAmountInput.
      this.page.PAY_TYPE_NONE = this.page.PAY_TYPE_12;
      if (this.page.callback != null)
        this.page.callback.onPayTypeSelected(this.page.PAY_TYPE_12);
    }
    else if (view == this.page.planet3Button)
    {
      if (this.page.callback != null)
        this.page.callback.onPayTypeSelected(this.page.PAY_TYPE_14);
    }
    else if (view == this.page.moreButton)
    {
      if (this.page.callback != null)
        this.page.callback.onPayTypeSelected(this.page.PAY_TYPE_OTHER);
    }
    else if (view == this.page.qiwiButton)
    {
      if (this.page.callback != null)
        this.page.callback.onPayTypeSelected(this.page.PAY_TYPE_QIWI);
    }
    else if (view == this.page.yandexMoneyButton)
    {
      if (this.page.callback != null)
        this.page.callback.onPayTypeSelected(this.page.PAY_TYPE_YANDEX_MONEY);
    }
    else if (view == this.page.yandexButton)
    {
      if (this.page.callback != null)
        this.page.callback.onPayTypeSelected(this.page.PAY_TYPE_YANDEX);
    }
    else if (view == this.page.backButton)
    {
      // Back first closes an open dropdown; only a press with no dropdown showing reports
      // PAY_TYPE_7, the same type as the continue button.
      if (this.page.isDropdownShowing())
        this.page.hideDropdowns();
      else if (this.page.callback != null)
        this.page.callback.onPayTypeSelected(this.page.PAY_TYPE_7);
    }
    else if (view == this.page.continueButton)
    {
      if (this.page.callback != null)
        this.page.callback.onPayTypeSelected(this.page.PAY_TYPE_7);
    }
    else if (view == this.page.confirmButton)
    {
      // This branch calls callback without a null check, so callback must be set whenever
      // confirmButton can be clicked.
      this.page.callback.onPayTypeSelected(this.page.PAY_TYPE_21);
    }
    else if (view == this.page.pointCardButton)
    {
      if (this.page.callback != null)
        this.page.callback.onPayTypeSelected(this.page.PAY_TYPE_1);
    }
    else if (view == this.page.onlinePointServiceButton)
    {
      if (this.page.callback != null)
        this.page.callback.onPayTypeSelected(this.page.PAY_TYPE_2);
    }
    else if (view == this.page.memberPointButton)
    {
      if (this.page.callback != null)
        this.page.callback.onPayTypeSelected(this.page.PAY_TYPE_3);
    }
    else
    {
      // eWalletSaveButton forwards PAY_TYPE_8 with no amount check.
      if (view == this.page.eWalletSaveButton)
      {
        if (this.page.callback != null)
          this.page.callback.onPayTypeSelected(this.page.PAY_TYPE_8);
        return;
      }
      if (view == this.page.pointsSaveButton)
      {
        // The raw, untrimmed text must be non-empty; " " passes this test, fails to parse and gets
        // the too-small toast.
        if (!"".equals(this.page.amountInput.getText().toString()))
        {
          // amountSnapshot is set before validation, so it holds the typed text even when the
          // amount is refused.
          this.page.amountSnapshot = this.page.amountInput.getText().toString();
          try
          {
            // The bound is the page's defaultPrice, parsed on each click. With defaultPrice "5",
            // 4.99 is refused, 5 and 100000 pass, and 100000.01 is refused. An unparseable
            // defaultPrice also lands in the catch.
            if (Double.parseDouble(this.page.amountSnapshot) < Double.parseDouble(this.page.defaultPrice))
              Toast.makeText(this.page.context, StringResources.get("金額不能小於") + this.page.defaultPrice, Toast.LENGTH_SHORT).show();
            else if (Double.parseDouble(this.page.amountSnapshot) > 100000.0D)
              Toast.makeText(this.page.context, StringResources.get("金額不能超過10萬"), Toast.LENGTH_SHORT).show();
            else if (this.page.callback != null)
              this.page.callback.onPayTypeSelected(this.page.PAY_TYPE_10);
          }
          catch (NumberFormatException e)
          {
            // Text that is not a number, such as a lone ".", is refused like a too small amount.
            Toast.makeText(this.page.context, StringResources.get("金額不能小於") + this.page.defaultPrice, Toast.LENGTH_SHORT).show();
          }
        }
        else
        {
          Toast.makeText(this.page.context, StringResources.get("金額不能為空"), Toast.LENGTH_SHORT).show();
        }
      }
      else if (view == this.page.submitButton)
      {
        // Same validation as pointsSaveButton, reporting PAY_TYPE_18 on success.
        if (!"".equals(this.page.amountInput.getText().toString()))
        {
          this.page.amountSnapshot = this.page.amountInput.getText().toString();
          try
          {
            if (Double.parseDouble(this.page.amountSnapshot) < Double.parseDouble(this.page.defaultPrice))
              Toast.makeText(this.page.context, StringResources.get("金額不能小於") + this.page.defaultPrice, Toast.LENGTH_SHORT).show();
            else if (Double.parseDouble(this.page.amountSnapshot) > 100000.0D)
              Toast.makeText(this.page.context, StringResources.get("金額不能超過10萬"), Toast.LENGTH_SHORT).show();
            else if (this.page.callback != null)
              this.page.callback.onPayTypeSelected(this.page.PAY_TYPE_18);
          }
          catch (NumberFormatException e)
          {
            Toast.makeText(this.page.context, StringResources.get("金額不能小於") + this.page.defaultPrice, Toast.LENGTH_SHORT).show();
          }
        }
        else
        {
          Toast.makeText(this.page.context, StringResources.get("金額不能為空"), Toast.LENGTH_SHORT).show();
        }
      }
      else if (view == this.page.yandexSaveButton)
      {
        // Same validation again, reporting PAY_TYPE_20 on success.
        if (!"".equals(this.page.amountInput.getText().toString()))
        {
          this.page.amountSnapshot = this.page.amountInput.getText().toString();
          try
          {
            if (Double.parseDouble(this.page.amountSnapshot) < Double.parseDouble(this.page.defaultPrice))
              Toast.makeText(this.page.context, StringResources.get("金額不能小於") + this.page.defaultPrice, Toast.LENGTH_SHORT).show();
            else if (Double.parseDouble(this.page.amountSnapshot) > 100000.0D)
              Toast.makeText(this.page.context, StringResources.get("金額不能超過10萬"), Toast.LENGTH_SHORT).show();
            else if (this.page.callback != null)
              this.page.callback.onPayTypeSelected(this.page.PAY_TYPE_20);
          }
          catch (NumberFormatException e)
          {
            Toast.makeText(this.page.context, StringResources.get("金額不能小於") + this.page.defaultPrice, Toast.LENGTH_SHORT).show();
          }
        }
        else
        {
          Toast.makeText(this.page.context, StringResources.get("金額不能為空"), Toast.LENGTH_SHORT).show();
        }
      }
      else if (view == this.page.saveButton)
      {
        // This check reads pointsAmountInput and the static RechargeManager.minAmount instead of
        // defaultPrice, and shows its messages without StringResources.get. With minAmount "50",
        // 49 is refused and 50 passes.
        if (!"".equals(this.page.pointsAmountInput.getText().toString()))
        {
          this.page.pointsAmountSnapshot = this.page.pointsAmountInput.getText().toString();
          try
          {
            if (Double.parseDouble(this.page.pointsAmountSnapshot) < Double.parseDouble(RechargeManager.minAmount))
              Toast.makeText(this.page.context, "金額不能小於" + RechargeManager.minAmount, Toast.LENGTH_SHORT).show();
            else if (Double.parseDouble(this.page.pointsAmountSnapshot) > 100000.0D)
              Toast.makeText(this.page.context, "金額不能超過10萬", Toast.LENGTH_SHORT).show();
            else if (this.page.callback != null)
              this.page.callback.onPayTypeSelected(this.page.PAY_TYPE_13);
          }
          catch (NumberFormatException e)
          {
            Toast.makeText(this.page.context, "金額不能小於" + RechargeManager.minAmount, Toast.LENGTH_SHORT).show();
          }
        }
        else
        {
          Toast.makeText(this.page.context, "金額不能為空", Toast.LENGTH_SHORT).show();
        }
      }
      else if (view == this.page.getPointsLink)
      {
        WelvarenParameters params = new WelvarenParameters();
        LoginManager.getInstance().appInfo.addCommonParams(params);
        params.add("oauth_token", LoginManager.getInstance().getCurrentAccount().oauthToken);
        // The query holds the common app parameters plus oauth_token, built by
        // CommonUtil.buildQuery and appended after "pay?".
        String url = ApiConfig.webBaseUrl + "pay" + "?" + CommonUtil.buildQuery(params);
        WebPageLauncher.open(this.page.context, url, "獲取豆點", null);
      }
      else if (view == this.page.contactServiceButton)
      {
        WelvarenParameters params = new WelvarenParameters();
        LoginManager.getInstance().appInfo.addCommonParams(params);
        params.add("oauth_token", LoginManager.getInstance().getCurrentAccount().oauthToken);
        // Same parameters as the points link, aimed at the add-question help page.
        String url = ApiConfig.webBaseUrl + "help/question/add_question" + "?" + CommonUtil.buildQuery(params);
        WebPageLauncher.open(this.page.context, url, "聯繫客服", null);
      }
      else if (this.page.amountRows != null)
      {
        int i = 0;
        // Every row is visited, not just the match, so the tapped button gets the selected
        // drawable and every other one is reset. A view that matches no row resets all of them.
        while (i < this.page.amountRows.length)
        {
          if (view == this.page.amountRows[i].button)
          {
            this.page.amountRows[i].button.setBackgroundDrawable(DrawableLoader.loadDrawable("btnSelect.png"));
            String amount = this.page.amountRows[i].button.getText().toString();
            // Only PAY_TYPE_12 routes the label to the points field and converts it as PLAT_MONEY;
            // any other value fills amountInput and converts it as USD.
            if (this.page.PAY_TYPE_NONE == this.page.PAY_TYPE_12)
            {
              this.page.pointsAmountInput.setText(amount);
              this.page.pointsAmountSnapshot = amount;
              this.page.convertAmountToGold(this.page.pointsAmountSnapshot, "PLAT_MONEY");
            }
            else
            {
              this.page.amountInput.setText(amount);
              this.page.amountSnapshot = amount;
              this.page.convertAmountToGold(this.page.amountSnapshot, "USD");
            }
          }
          else
          {
            this.page.amountRows[i].button.setBackgroundDrawable(DrawableLoader.loadDrawable("btnNoSelect.png"));
          }
          i++;
        }
      }
    }
  }
}
